package hashing;

/**
 * A value of an annotation: a plain or enum value, or a nested annotation or array whose values are its children.
 */
public class AnnotationValue
    extends DigestNode
{

    /**
     * Stands for the values of an annotation that has none.
     */
    static final AnnotationValue EMPTY = new AnnotationValue();

    private AnnotationValue()
    {
    }

    AnnotationValue( String name, String desc )
    {
        super( name, desc );
    }

    AnnotationValue( String name, String desc, Object value )
    {
        super( name, desc, value );
    }

}
