/*
 * Forwards each overridden cw callback to the ModuleEntry given at construction, calling the
 * ModuleEntry method that matches each overload, so one ModuleEntry collects the module's
 * directives in the order they are visited.
 */
package hashing;

import zz.cw;

public class DigestModuleWriter
    extends cw
{

    /**
     * The only state kept; every override writes into it and returns nothing.
     */
    private final ModuleEntry modules;

    DigestModuleWriter( int api, ModuleEntry modules )
    {
        super( api );
        this.modules = modules;
    }

    @Override
    public void a( String mainClass )
    {
        modules.setMainClass( mainClass );
    }

    @Override
    public void b( String packaze )
    {
        modules.addPackage( packaze );
    }

    @Override
    public void a( String module, int access, String version )
    {
        modules.addRequire( module, access, version );
    }

    @Override
    public void a( String packaze, int access, String... modules )
    {
        this.modules.addExport( packaze, access, modules );
    }

    @Override
    public void b( String packaze, int access, String... modules )
    {
        this.modules.addOpen( packaze, access, modules );
    }

    @Override
    public void c( String service )
    {
        modules.addUse( service );
    }

    @Override
    public void a( String service, String... providers )
    {
        modules.addProvide( service, providers );
    }

}
