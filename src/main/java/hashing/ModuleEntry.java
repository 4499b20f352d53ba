/*
 * Holds a module declaration and appends each directive as a tagged DigestNode child in call
 * order, so the hash depends on the order of the directives.
 */
package hashing;

/**
 * The module of a module-info class digest, with its directives.
 */
public class ModuleEntry
    extends DigestNode
{

    ModuleEntry( String name, int access, String version )
    {
        super( name, access, version );
    }

    /**
     * Appends rather than replaces: two calls leave two mainClass children.
     */
    void setMainClass( String mainClass )
    {
        add( new DigestNode( "mainClass", mainClass ) );
    }

    void addPackage( String packaze )
    {
        add( new DigestNode( "package", packaze ) );
    }

    void addRequire( String module, int access, String version )
    {
        add( new DigestNode( "require", module, access, version ) );
    }

    /**
     * The target modules stay one array value, hashed with its length; a null array is written as
     * the string null.
     */
    void addExport( String packaze, int access, String[] modules )
    {
        add( new DigestNode( "export", packaze, access, modules ) );
    }

    void addOpen( String packaze, int access, String[] modules )
    {
        add( new DigestNode( "open", packaze, access, modules ) );
    }

    void addUse( String service )
    {
        add( new DigestNode( "use", service ) );
    }

    void addProvide( String service, String[] providers )
    {
        add( new DigestNode( "provide", service, providers ) );
    }

}
