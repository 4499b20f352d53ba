package hashing;

import java.util.Arrays;
import java.util.Collections;
import java.util.Set;

/**
 * A digest of some type, with optional extra bytes such as the sizes of a class.
 */
public class Digest
    implements DigestValue
{

    private final HashType type;

    private final byte[] hash;

    private final byte[] extra;

    public Digest( HashType type, byte[] hash, byte[] extra )
    {
        this.type = type;
        this.hash = hash;
        this.extra = extra;
    }

    @Override
    public Set<Digest> getDigests()
    {
        return Collections.singleton( this );
    }

    /**
     * Gets the lower-case hex form of the hash, followed by that of the extra bytes if any.
     * 
     * @return The hex string, never {@code null}.
     */
    public String toHex()
    {
        return ( extra != null ) ? toHex( hash ) + toHex( extra ) : toHex( hash );
    }

    private static String toHex( byte[] bytes )
    {
        StringBuilder buffer = new StringBuilder( bytes.length * 2 );
        for ( byte b : bytes )
        {
            buffer.append( Character.forDigit( ( b >> 4 ) & 0xF, 16 ) ).append( Character.forDigit( b & 0xF, 16 ) );
        }
        return buffer.toString();
    }

    @Override
    public boolean equals( Object obj )
    {
        if ( !( obj instanceof Digest ) )
        {
            return false;
        }
        Digest that = (Digest) obj;
        return type == that.type && Arrays.equals( hash, that.hash ) && Arrays.equals( extra, that.extra );
    }

    @Override
    public int hashCode()
    {
        return type.hashCode() * 31 + Arrays.hashCode( hash ) * 17 + Arrays.hashCode( extra );
    }

}
