/*
 * Collects the top-level entries of a class digest as children in call order, which is also the
 * order in which writeTo hashes them. Each add method returns its argument so that the caller can
 * go on filling it.
 */
package hashing;

import java.util.PrimitiveIterator;
import java.util.stream.IntStream;

/**
 * The entries of a class digest, in the order they were visited.
 */
public class ClassContent
    extends DigestNode
{

    /**
     * Yields 0, 1, 2, ... on successive nextInt calls without end, one value per call;
     * innerClassIndex below counts on its own.
     */
    final PrimitiveIterator.OfInt methodIndex = IntStream.iterate( 0, i -> i + 1 ).iterator();

    final PrimitiveIterator.OfInt innerClassIndex = IntStream.iterate( 0, i -> i + 1 ).iterator();

    ClassHeader addHeader( ClassHeader header )
    {
        return add( header );
    }

    FieldEntry addField( FieldEntry field )
    {
        return add( field );
    }

    MethodEntry addMethod( MethodEntry method )
    {
        return add( method );
    }

    InnerClassEntry addInnerClass( InnerClassEntry innerClass )
    {
        return add( innerClass );
    }

    ModuleEntry addModule( ModuleEntry module )
    {
        return add( module );
    }

    OuterClassEntry addOuterClass( OuterClassEntry outerClass )
    {
        return add( outerClass );
    }

    AnnotationEntry addAnnotation( AnnotationEntry annotation )
    {
        return add( annotation );
    }

    TypeAnnotationEntry addTypeAnnotation( TypeAnnotationEntry annotation )
    {
        return add( annotation );
    }

}
