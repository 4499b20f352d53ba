package hashing;

/**
 * The header of a class digest: access, name, signature, super class and interfaces.
 */
public class ClassHeader
    extends DigestNode
{

    /**
     * Hands every header part to DigestNode unchanged and adds no state of its own.
     */
    ClassHeader( int access, String name, String signature, String superName, String[] interfaces )
    {
        super( access, name, signature, superName, interfaces );
    }

}
