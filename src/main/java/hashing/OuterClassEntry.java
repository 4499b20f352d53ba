package hashing;

/**
 * The enclosing class and method of a class digest.
 */
public class OuterClassEntry
    extends DigestNode
{

    OuterClassEntry( String owner, String name, String desc )
    {
        super( owner, name, desc );
    }

}
