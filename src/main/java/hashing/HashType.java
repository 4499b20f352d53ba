package hashing;

import java.util.Locale;

/**
 * The kinds of digests that a {@link HashCalculator} can create.
 */
public enum HashType
{

    CONTENT, BYTECODE, SIGNATURE, TYPE, FIELD, METHOD, METHOD_SIGNATURE,
    NOPKG_BYTECODE, NOPKG_SIGNATURE, NOPKG_TYPE, NOPKG_FIELD, NOPKG_METHOD, NOPKG_METHOD_SIGNATURE;

    /**
     * Gets the id of this type, its name in lower case, e.g. {@code "nopkg_bytecode"}.
     * 
     * @return The id, never {@code null}.
     */
    public String getId()
    {
        return name().toLowerCase( Locale.ENGLISH );
    }

}
