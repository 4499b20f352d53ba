package hashing;

import java.io.IOException;
import java.io.InputStream;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.Set;

/**
 * Creates the digests of one file.
 */
public interface HashCalculator
{

    /**
     * Calculates the requested digests of the specified file.
     * 
     * @param in The contents of the file, must not be {@code null}.
     * @param name The name of the file, must not be {@code null}.
     * @param types The digests to create, must not be {@code null}.
     * @return The digests by their type, never {@code null}; types that do not apply to the file are left out.
     * @throws IOException If the file could not be read.
     * @throws NoSuchAlgorithmException If SHA-1 is not available.
     */
    Map<HashType, DigestValue> calculate( InputStream in, String name, Set<HashType> types )
        throws IOException, NoSuchAlgorithmException;

}
