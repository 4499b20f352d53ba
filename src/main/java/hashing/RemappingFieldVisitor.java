/*
 * FieldNode that maps the descriptor of each field annotation through NameMapper;
 * RemappingClassVisitor maps the field's own descriptor and signature before constructing it.
 */
package hashing;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.FieldNode;

public class RemappingFieldVisitor
    extends FieldNode
{

    public RemappingFieldVisitor( int access, String name, String descriptor, String signature, Object value )
    {
        super( Opcodes.ASM6, access, name, descriptor, signature, value );
    }

    @Override
    public AnnotationVisitor visitAnnotation( String desc, boolean visible )
    {
        return super.visitAnnotation( NameMapper.mapDescriptor( desc ), visible );
    }

}
