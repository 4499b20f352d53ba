package hashing;

import java.util.ArrayList;
import java.util.List;

/**
 * An entry of a class digest: its values, followed by the entries it holds in the order they were visited.
 */
public class DigestNode
{

    final List<DigestNode> children = new ArrayList<>();

    private final Object[] values;

    DigestNode( Object... values )
    {
        this.values = values;
    }

    <T extends DigestNode> T add( T child )
    {
        children.add( child );
        return child;
    }

    /**
     * Writes the kind of this entry, its values and its children.
     * 
     * @param out The stream to write to, must not be {@code null}.
     */
    void writeTo( DigestStream out )
    {
        out.write( getClass().getSimpleName() );
        out.write( values );
        out.write( children.size() );
        for ( DigestNode child : children )
        {
            child.writeTo( out );
        }
    }

}
