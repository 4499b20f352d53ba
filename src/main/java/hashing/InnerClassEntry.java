package hashing;

/**
 * An inner class of a class digest.
 */
public class InnerClassEntry
    extends DigestNode
{

    InnerClassEntry( String name, String outerName, String innerName, int access, int index )
    {
        super( name, outerName, innerName, access, index );
    }

}
