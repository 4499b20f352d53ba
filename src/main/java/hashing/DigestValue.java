package hashing;

import java.util.Set;

/**
 * The value of one {@link HashType}: a single {@link Digest} or the digests of the members of a class.
 */
public interface DigestValue
{

    /**
     * Gets the digests of this value.
     * 
     * @return The digests, never {@code null}.
     */
    Set<Digest> getDigests();

}
