package hashing;

/**
 * An annotation of a class, field or method; its values are its children.
 */
public class AnnotationEntry
    extends DigestNode
{

    AnnotationEntry( String desc, boolean visible )
    {
        super( desc, visible );
    }

}
