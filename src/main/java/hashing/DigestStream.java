package hashing;

import java.lang.reflect.Array;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import zz.cs;

/**
 * A SHA-1 sink for the values of digest entries. Each value is written with its kind and length, so that different
 * sequences of values never give the same bytes; a label is written as the order of its first appearance.
 */
public class DigestStream
{

    private final MessageDigest digest;

    private final Map<cs, Integer> labels = new HashMap<>();

    public DigestStream()
        throws NoSuchAlgorithmException
    {
        digest = MessageDigest.getInstance( "SHA-1" );
    }

    /**
     * Writes a value: a string, number, boolean, character, label, array or {@code null}; any other constant such as
     * a type, handle or type path by its string form.
     * 
     * @param value The value to write, may be {@code null}.
     */
    public void write( Object value )
    {
        if ( value == null )
        {
            writeString( "null" );
        }
        else if ( value instanceof cs )
        {
            Integer index = labels.get( value );
            if ( index == null )
            {
                index = labels.size();
                labels.put( (cs) value, index );
            }
            writeString( "label" );
            digest.update( IntEncoder.encode( index ) );
        }
        else if ( value.getClass().isArray() )
        {
            int length = Array.getLength( value );
            writeString( "array" );
            digest.update( IntEncoder.encode( length ) );
            for ( int i = 0; i < length; i++ )
            {
                write( Array.get( value, i ) );
            }
        }
        else
        {
            boolean plain = value instanceof String || value instanceof Number || value instanceof Boolean
                || value instanceof Character;
            writeString( plain ? value.getClass().getSimpleName() : "constant" );
            writeString( value.toString() );
        }
    }

    private void writeString( String value )
    {
        byte[] bytes = value.getBytes( StandardCharsets.UTF_8 );
        digest.update( IntEncoder.encode( bytes.length ) );
        digest.update( bytes );
    }

    /**
     * Completes the digest of all values written.
     * 
     * @return The 20 bytes of the SHA-1 digest, never {@code null}.
     */
    public byte[] digest()
    {
        return digest.digest();
    }

}
