/*
 * Builds an ASM ClassNode in which type names and descriptors pass through NameMapper as they are
 * visited, while member names, access flags and constant values stay as given. Fields and methods
 * become RemappingFieldVisitor and RemappingMethodVisitor nodes added to the inherited lists, and
 * the module becomes a RemappingModuleVisitor. The returned visitors then keep mapping
 * annotations, instructions and module directives below the class level.
 */
package hashing;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.FieldVisitor;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.ModuleVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.ClassNode;

public class RemappingClassVisitor
    extends ClassNode
{

    public RemappingClassVisitor()
    {
        // The API level is fixed at ASM6 whatever the caller uses.
        super( Opcodes.ASM6 );
    }

    @Override
    public void visit( int version, int access, String name, String signature, String superName, String[] interfaces )
    {
        // The generic signature goes through mapDescriptor, as in visitField and visitMethod; the
        // name, superclass and interfaces use the internal-name mappers.
        super.visit( version, access, NameMapper.mapInternalName( name ), NameMapper.mapDescriptor( signature ),
                      NameMapper.mapInternalName( superName ), NameMapper.mapInternalNames( interfaces ) );
    }

    @Override
    public void visitOuterClass( String owner, String name, String desc )
    {
        // The enclosing method name stays unmapped; only owner and desc change.
        super.visitOuterClass( NameMapper.mapInternalName( owner ), name, NameMapper.mapDescriptor( desc ) );
    }

    @Override
    public AnnotationVisitor visitAnnotation( String desc, boolean visible )
    {
        return super.visitAnnotation( NameMapper.mapDescriptor( desc ), visible );
    }

    @Override
    public void visitInnerClass( String name, String outerName, String innerName, int access )
    {
        // innerName, the simple name, is kept while name and outerName are mapped.
        super.visitInnerClass( NameMapper.mapInternalName( name ), NameMapper.mapInternalName( outerName ), innerName, access );
    }

    @Override
    public FieldVisitor visitField( int access, String name, String descriptor, String signature, Object value )
    {
        RemappingFieldVisitor field = new RemappingFieldVisitor( access, name, NameMapper.mapDescriptor( descriptor ),
                                                                                          NameMapper.mapDescriptor( signature ), value );
        // Adding the node here instead of calling super.visitField means the stored field is the
        // remapping subclass, so its annotations are mapped too.
        fields.add( field );
        return field;
    }

    @Override
    public MethodVisitor visitMethod( int access, String name, String descriptor, String signature, String[] exceptions )
    {
        RemappingMethodVisitor method = new RemappingMethodVisitor( access, name, NameMapper.mapDescriptor( descriptor ), NameMapper.mapDescriptor( signature ),
                                                                                            NameMapper.mapInternalNames( exceptions ) );
        methods.add( method );
        return method;
    }

    @Override
    public ModuleVisitor visitModule( String name, int access, String version )
    {
        module = new RemappingModuleVisitor( name, access, version );
        return module;
    }

}
