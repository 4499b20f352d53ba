package hashing;

import java.nio.ByteBuffer;

/**
 * The sizes of a class: its super types, fields, methods and instructions.
 */
public class Sizes
{

    private final int types;

    private final int fields;

    private final int methods;

    private final int code;

    public Sizes( int types, int fields, int methods, int code )
    {
        this.types = types;
        this.fields = fields;
        this.methods = methods;
        this.code = code;
    }

    /**
     * Encodes the four sizes, each as 4 big-endian bytes.
     * 
     * @return The 16 bytes, never {@code null}.
     */
    public byte[] toBytes()
    {
        return ByteBuffer.allocate( 16 ).putInt( types ).putInt( fields ).putInt( methods ).putInt( code ).array();
    }

}
