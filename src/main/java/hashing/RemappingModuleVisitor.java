/*
 * ModuleNode whose own, required and target module names pass through NameMapper.mapModuleName,
 * and whose main class, packages, services and providers pass through mapInternalName; versions
 * and access flags are kept.
 */
package hashing;

import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.ModuleNode;

public class RemappingModuleVisitor
    extends ModuleNode
{

    public RemappingModuleVisitor( String name, int access, String version )
    {
        // Only the module name is mapped at construction; version is stored as given.
        super( Opcodes.ASM6, NameMapper.mapModuleName( name ), access, version, null, null, null, null, null );
    }

    @Override
    public void visitMainClass( String mainClass )
    {
        super.visitMainClass( NameMapper.mapInternalName( mainClass ) );
    }

    @Override
    public void visitPackage( String packaze )
    {
        super.visitPackage( NameMapper.mapInternalName( packaze ) );
    }

    @Override
    public void visitExport( String packaze, int access, String... modules )
    {
        // mapNames rewrites the caller's modules array in place before super stores it; a null
        // array, as for an unqualified export or open, is skipped.
        mapNames( modules );
        super.visitExport( NameMapper.mapInternalName( packaze ), access, modules );
    }

    @Override
    public void visitOpen( String packaze, int access, String... modules )
    {
        mapNames( modules );
        super.visitOpen( NameMapper.mapInternalName( packaze ), access, modules );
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
    public void visitProvide( String service, String... providers )
    {
        // Each provider name is rewritten in the caller's array before super stores it.
        for ( int i = 0; i < providers.length; i++ )
        {
            providers[i] = NameMapper.mapInternalName( providers[i] );
        }
        super.visitProvide( NameMapper.mapInternalName( service ), providers );
    }

    @Override
    public void visitRequire( String module, int access, String version )
    {
        super.visitRequire( NameMapper.mapModuleName( module ), access, version );
    }

    @Override
    public void visitUse( String service )
    {
        super.visitUse( NameMapper.mapInternalName( service ) );
    }

}
