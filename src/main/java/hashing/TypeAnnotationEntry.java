package hashing;

import zz.dc;

/**
 * An annotation on a type use; its values are its children.
 */
public class TypeAnnotationEntry
    extends DigestNode
{

    TypeAnnotationEntry( int typeRef, dc typePath, String desc, boolean visible )
    {
        super( typeRef, typePath, desc, visible );
    }

}
