/*
 * Records a method for a class digest: its constructor values come first, then each added item as
 * a child in call order, so the order of calls shapes the hash. Plain items become DigestNode
 * children tagged by a leading string, because their class name is the same for all of them.
 */
package hashing;

import zz.cs;

/**
 * A method of a class digest: its parameters, instructions, labels, blocks and annotations in the order visited.
 */
public class MethodEntry
    extends DigestNode
{

    MethodEntry( int access, String name, String desc, String signature, int index, String[] exceptions )
    {
        super( access, name, desc, signature, index, exceptions );
    }

    void addParameter( String name, int access )
    {
        add( new DigestNode( "parameter", name, access ) );
    }

    void addMaxs( int maxStack, int maxLocals )
    {
        add( new DigestNode( "maxs", maxStack, maxLocals ) );
    }

    void addInstruction( int opcode, Object... operands )
    {
        // The operands stay one nested array, so DigestStream writes their count:
        // addInstruction(16, 5) gives the values "insn", 16, [5].
        add( new DigestNode( "insn", opcode, operands ) );
    }

    void addTryCatchBlock( cs start, cs end, cs handler, String type )
    {
        // Labels are hashed by the order in which the DigestStream first meets them, not by
        // identity.
        add( new DigestNode( "tryCatch", start, end, handler, type ) );
    }

    void addLocalVariable( String name, String desc, String signature, cs start, cs end, int index )
    {
        add( new DigestNode( "localVariable", name, desc, signature, start, end, index ) );
    }

    void addLabel( cs label )
    {
        add( new DigestNode( "label", label ) );
    }

    AnnotationDefaultEntry addAnnotationDefault( AnnotationDefaultEntry annotation )
    {
        return add( annotation );
    }

    AnnotationEntry addAnnotation( AnnotationEntry annotation )
    {
        return add( annotation );
    }

    TypeAnnotationEntry addTypeAnnotation( TypeAnnotationEntry annotation )
    {
        return add( annotation );
    }

    ParameterAnnotationEntry addParameterAnnotation( ParameterAnnotationEntry annotation )
    {
        return add( annotation );
    }

    /**
     * Instruction annotations, try-catch annotations and addTypeAnnotation all add a
     * TypeAnnotationEntry, so only their position among the children tells them apart.
     */
    TypeAnnotationEntry addInsnAnnotation( TypeAnnotationEntry annotation )
    {
        return add( annotation );
    }

    TypeAnnotationEntry addTryCatchAnnotation( TypeAnnotationEntry annotation )
    {
        return add( annotation );
    }

    LocalVariableAnnotationEntry addLocalVariableAnnotation( LocalVariableAnnotationEntry annotation )
    {
        return add( annotation );
    }

}
