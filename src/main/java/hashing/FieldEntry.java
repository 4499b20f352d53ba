/*
 * Its values hash in the order access, name, desc, signature, value, and its annotations follow as
 * children in the order added.
 */
package hashing;

/**
 * A field of a class digest, with its annotations.
 */
public class FieldEntry
    extends DigestNode
{

    FieldEntry( int access, String name, String desc, String signature, Object value )
    {
        super( access, name, desc, signature, value );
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
