package hashing;

import java.nio.ByteBuffer;

/**
 * Encodes integers as bytes.
 */
public final class IntEncoder
{

    private IntEncoder()
    {
    }

    /**
     * Encodes the specified value as 4 big-endian bytes.
     * 
     * @param value The value to encode.
     * @return The bytes, never {@code null}.
     */
    public static byte[] encode( int value )
    {
        return ByteBuffer.allocate( 4 ).putInt( value ).array();
    }

}
