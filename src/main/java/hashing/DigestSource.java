package hashing;

import java.security.NoSuchAlgorithmException;
import java.util.Collection;
import java.util.Set;

import org.objectweb.asm.Opcodes;

/**
 * A source of the digests of one class: the whole class, its methods and its fields.
 */
public abstract class DigestSource
{

    /**
     * Checks whether the source holds any method with code.
     * 
     * @return {@code true} if some method has an implementation, {@code false} otherwise.
     */
    public abstract boolean hasCode();

    /**
     * Digests the class as the source stands at the time of the call, so the result changes after
     * stripCode or stripMembers.
     */
    public abstract Digest digestClass( HashType type )
        throws NoSuchAlgorithmException;

    public abstract Set<Digest> digestMethods( HashType type )
        throws NoSuchAlgorithmException;

    public abstract Set<Digest> digestFields( HashType type )
        throws NoSuchAlgorithmException;

    /**
     * Drops the code of the methods, leaving their signatures.
     */
    public abstract void stripCode();

    /**
     * Drops the methods and fields, leaving the type.
     */
    public abstract void stripMembers();

    /**
     * Checks whether an element with the specified access flags is left out of digests: private or synthetic.
     * 
     * @param access The access flags.
     * @return {@code true} if the element is ignorable, {@code false} otherwise.
     */
    protected static boolean isIgnorable( int access )
    {
        // Either flag alone is enough: 0x1001 (public synthetic) is ignorable.
        return ( access & ( Opcodes.ACC_PRIVATE | Opcodes.ACC_SYNTHETIC ) ) != 0;
    }

    /**
     * Clears the private and synthetic flags.
     * 
     * @param access The access flags.
     * @return The access flags without private and synthetic.
     */
    protected static int adjustAccess( int access )
    {
        // Every other flag is kept, so 0x0012 (private final) becomes 0x0010 (final).
        return access & ~( Opcodes.ACC_PRIVATE | Opcodes.ACC_SYNTHETIC );
    }

    protected static int count( Collection<?> collection )
    {
        // A null collection counts as empty, so callers need no null check.
        return ( collection != null ) ? collection.size() : 0;
    }

}
