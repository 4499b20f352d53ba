package hashing;

import zz.gp;

public class RemappingModuleVisitor
    extends gp
{

    public RemappingModuleVisitor( String name, int access, String version )
    {
        super( 393216, NameMapper.mapModuleName( name ), access, version, null, null, null, null, null );
    }

    @Override
    public void a( String module )
    {
        super.a( NameMapper.mapInternalName( module ) );
    }

    @Override
    public void b( String module )
    {
        super.b( NameMapper.mapInternalName( module ) );
    }

    @Override
    public void a( String packaze, int access, String... modules )
    {
        mapNames( modules );
        super.a( NameMapper.mapInternalName( packaze ), access, modules );
    }

    @Override
    public void b( String packaze, int access, String... modules )
    {
        mapNames( modules );
        super.b( NameMapper.mapInternalName( packaze ), access, modules );
    }

    private void mapNames( String... modules )
    {
        if ( modules != null )
        {
            for ( int i = 0; i < modules.length; i++ )
            {
                modules[i] = NameMapper.mapModuleName( modules[i] );
            }
        }
    }

    @Override
    public void a( String service, String... providers )
    {
        for ( int i = 0; i < providers.length; i++ )
        {
            providers[i] = NameMapper.mapInternalName( providers[i] );
        }
        super.a( NameMapper.mapInternalName( service ), providers );
    }

    @Override
    public void a( String module, int access, String version )
    {
        super.a( NameMapper.mapModuleName( module ), access, version );
    }

    @Override
    public void c( String service )
    {
        super.c( NameMapper.mapInternalName( service ) );
    }

}
