/*
 * MethodNode that records a method body with each type reference rewritten: owners, type operands
 * and exception types through NameMapper.mapInternalName, descriptors and signatures through
 * mapDescriptor, and Handle and Type constants through ConstantMapper. Member names, opcodes,
 * labels and local variable slots pass through unchanged. The method's own descriptor, signature
 * and exceptions are mapped by RemappingClassVisitor before construction.
 */
package hashing;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.Handle;
import org.objectweb.asm.Label;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.MethodNode;

public class RemappingMethodVisitor
    extends MethodNode
{

    public RemappingMethodVisitor( int access, String name, String descriptor, String signature, String[] exceptions )
    {
        super( Opcodes.ASM6, access, name, descriptor, signature, exceptions );
    }

    @Override
    public AnnotationVisitor visitAnnotation( String desc, boolean visible )
    {
        return super.visitAnnotation( NameMapper.mapDescriptor( desc ), visible );
    }

    @Override
    public void visitFieldInsn( int opcode, String owner, String name, String desc )
    {
        super.visitFieldInsn( opcode, NameMapper.mapInternalName( owner ), name, NameMapper.mapDescriptor( desc ) );
    }

    @Override
    public void visitInvokeDynamicInsn( String name, String desc, Handle bsm, Object... bsmArgs )
    {
        // A null bsmArgs stays null; otherwise a new array is filled so the caller's array is left
        // as it was, mapping only Handle and Type elements and copying other constants as they
        // are.
        Object[] newArgs = null;
        if ( bsmArgs != null )
        {
            newArgs = new Object[bsmArgs.length];
            for ( int i = 0; i < bsmArgs.length; i++ )
            {
                if ( bsmArgs[i] instanceof Handle )
                {
                    newArgs[i] = ConstantMapper.mapHandle( (Handle) bsmArgs[i] );
                }
                else if ( bsmArgs[i] instanceof Type )
                {
                    newArgs[i] = ConstantMapper.mapType( (Type) bsmArgs[i] );
                }
                else
                {
                    newArgs[i] = bsmArgs[i];
                }
            }
        }
        // The bootstrap handle is mapped separately from its arguments.
        super.visitInvokeDynamicInsn( name, NameMapper.mapDescriptor( desc ), ConstantMapper.mapHandle( bsm ), newArgs );
    }

    @Override
    public void visitLocalVariable( String name, String desc, String signature, Label start, 
                                     Label end, int index )
    {
        // Local variable names and slot indexes are kept; only desc and the optional signature are
        // mapped.
        super.visitLocalVariable( name, NameMapper.mapDescriptor( desc ), NameMapper.mapDescriptor( signature ), start, end, index );
    }

    @Override
    public void visitMethodInsn( int opcode, String owner, String name, String desc, boolean itf )
    {
        super.visitMethodInsn( opcode, NameMapper.mapInternalName( owner ), name, NameMapper.mapDescriptor( desc ), itf );
    }

    @Override
    public void visitMultiANewArrayInsn( String desc, int numDimensions )
    {
        super.visitMultiANewArrayInsn( NameMapper.mapDescriptor( desc ), numDimensions );
    }

    @Override
    public AnnotationVisitor visitParameterAnnotation( int parameter, String desc, boolean visible )
    {
        return super.visitParameterAnnotation( parameter, NameMapper.mapDescriptor( desc ), visible );
    }

    @Override
    public void visitTryCatchBlock( Label start, Label end, Label handler, String type )
    {
        // type is null for a handler that catches everything and is passed to mapInternalName as
        // it is.
        super.visitTryCatchBlock( start, end, handler, NameMapper.mapInternalName( type ) );
    }

    @Override
    public void visitTypeInsn( int opcode, String type )
    {
        super.visitTypeInsn( opcode, NameMapper.mapInternalName( type ) );
    }

    @Override
    public void visitLdcInsn( Object cst )
    {
        // Only Type constants are mapped; strings, numbers and Handle constants loaded by ldc pass
        // unchanged.
        if ( cst instanceof Type )
        {
            cst = ConstantMapper.mapType( (Type) cst );
        }
        super.visitLdcInsn( cst );
    }

}
