package hashing;

import java.util.List;

/**
 * Appends entries to the children of their owner. An optional empty entry stands in the list until the first entry
 * is added.
 * 
 * @param <T> The type of the entries.
 */
public class NodeList<T extends DigestNode>
{

    private final List<DigestNode> children;

    private T empty;

    NodeList( List<DigestNode> children, T empty )
    {
        this.children = children;
        this.empty = empty;
        if ( empty != null )
        {
            children.add( empty );
        }
    }

    T add( T node )
    {
        if ( empty != null )
        {
            children.remove( empty );
            empty = null;
        }
        children.add( node );
        return node;
    }

}
