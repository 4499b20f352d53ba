package hashing;

/**
 * The default value of an annotation method; the value is its child.
 */
public class AnnotationDefaultEntry
    extends DigestNode
{

    AnnotationDefaultEntry()
    {
    }

}
