package hashing;

import org.objectweb.asm.Opcodes;

import zz.by;
import zz.cc;
import zz.cq;
import zz.cs;
import zz.cu;
import zz.dc;

/**
 * Each visit is recorded into the MethodEntry in call order. Line numbers, frames, non-standard
 * attributes, parameter-count annotations and the end-of-code call are not recorded, so they never
 * affect what is collected.
 */
public class DigestMethodWriter
    extends cu
{

    private final MethodEntry methods;

    DigestMethodWriter( int api, MethodEntry methods )
    {
        super( api );
        this.methods = methods;
    }

    @Override
    public void a( String name, int access )
    {
        methods.addParameter( name, access );
    }

    @Override
    public void a( int maxStack, int maxLocals )
    {
        methods.addMaxs( maxStack, maxLocals );
    }

    @Override
    public void a( int opcode )
    {
        // The one-element arrays from b(int, int) and c(int, int) look the same, so an int operand
        // and a local variable index differ only by opcode.
        methods.addInstruction( opcode, new Object[] {} );
    }

    @Override
    public void b( int opcode, int operand )
    {
        methods.addInstruction( opcode, new Object[] { operand } );
    }

    @Override
    public void c( int opcode, int var )
    {
        methods.addInstruction( opcode, new Object[] { var } );
    }

    @Override
    public void a( int opcode, String type )
    {
        methods.addInstruction( opcode, new Object[] { type } );
    }

    @Override
    public void a( int opcode, String owner, String name, String desc )
    {
        methods.addInstruction( opcode, owner, name, desc );
    }

    @Override
    public void a( int opcode, String owner, String name, String desc, boolean itf )
    {
        methods.addInstruction( opcode, owner, name, desc, itf );
    }

    @Override
    public void a( String name, String desc, cq bsm, Object... bsmArgs )
    {
        // invokedynamic
        methods.addInstruction( Opcodes.INVOKEDYNAMIC, name, desc, bsm, bsmArgs );
    }

    @Override
    public void a( int opcode, cs label )
    {
        // The label object itself is recorded, not an offset. addLabel below records where each
        // label occurs.
        methods.addInstruction( opcode, new Object[] { label } );
    }

    @Override
    public void d( int var, int increment )
    {
        // iinc
        methods.addInstruction( Opcodes.IINC, var, increment );
    }

    @Override
    public void b( String desc, int numDimensions )
    {
        // multianewarray
        methods.addInstruction( Opcodes.MULTIANEWARRAY, desc, numDimensions );
    }

    @Override
    public void a( cs start, cs end, cs handler, String type )
    {
        methods.addTryCatchBlock( start, end, handler, type );
    }

    @Override
    public void a( String name, String desc, String signature, cs start,
                                     cs end, int index )
    {
        methods.addLocalVariable( name, desc, signature, start, end, index );
    }

    @Override
    public void b( int line, cs start )
    {
        // ignore
    }

    @Override
    public void a( cs label )
    {
        methods.addLabel( label );
    }

    @Override
    public by a()
    {
        // Each annotation visitor writes into the entry just added to methods, so nested values
        // end up under that entry.
        return new DigestAnnotationVisitor( a, methods.addAnnotationDefault( new AnnotationDefaultEntry() ) );
    }

    @Override
    public by a( String desc, boolean visible )
    {
        return new DigestAnnotationVisitor( a, methods.addAnnotation( new AnnotationEntry( desc, visible ) ) );
    }

    @Override
    public by a( int typeRef, dc typePath, String desc, boolean visible )
    {
        return new DigestAnnotationVisitor( a, methods.addTypeAnnotation( new TypeAnnotationEntry( typeRef, typePath, desc, visible ) ) );
    }

    @Override
    public void a( int parameter, boolean visible )
    {
        // ignore
    }

    @Override
    public by a( int parameter, String desc, boolean visible )
    {
        return new DigestAnnotationVisitor( a, methods.addParameterAnnotation( new ParameterAnnotationEntry( parameter, desc, visible ) ) );
    }

    @Override
    public by b( int typeRef, dc typePath, String desc, boolean visible )
    {
        return new DigestAnnotationVisitor( a, methods.addInsnAnnotation( new TypeAnnotationEntry( typeRef, typePath, desc, visible ) ) );
    }

    @Override
    public by c( int typeRef, dc typePath, String desc, boolean visible )
    {
        return new DigestAnnotationVisitor( a, methods.addTryCatchAnnotation( new TypeAnnotationEntry( typeRef, typePath, desc, visible ) ) );
    }

    @Override
    public by a( int typeRef, dc typePath, cs[] start, cs[] end, int[] index,
                                             String desc, boolean visible )
    {
        // start, end and index are parallel arrays that describe the ranges of the annotated local
        // variable.
        return new DigestAnnotationVisitor( a, methods.addLocalVariableAnnotation( new LocalVariableAnnotationEntry( typeRef, typePath, start, end, index, desc,
                                                                                                                       visible ) ) );
    }

    @Override
    public void a( Object value )
    {
        // ldc
        methods.addInstruction( Opcodes.LDC, new Object[] { value } );
    }

    @Override
    public void a( cc attr )
    {
        // ignore
    }

    @Override
    public void b()
    {
        // ignore
    }

    @Override
    public void a(int type, int numLocal, Object[] local, int numStack, Object[] stack)
    {
        // ignore
    }

    @Override
    public void a( int min, int max, cs dflt, cs... labels )
    {
        // tableswitch
        methods.addInstruction( Opcodes.TABLESWITCH, min, max, dflt, labels );
    }

    @Override
    public void a( cs dflt, int[] keys, cs[] labels )
    {
        // lookupswitch
        methods.addInstruction( Opcodes.LOOKUPSWITCH, dflt, keys, labels );
    }

}
