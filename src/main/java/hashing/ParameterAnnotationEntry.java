package hashing;

/**
 * An annotation of a method parameter; its values are its children.
 */
public class ParameterAnnotationEntry
    extends DigestNode
{

    ParameterAnnotationEntry( int parameter, String desc, boolean visible )
    {
        super( parameter, desc, visible );
    }

}
