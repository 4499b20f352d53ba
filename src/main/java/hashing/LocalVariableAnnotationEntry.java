package hashing;

import zz.cs;
import zz.dc;

/**
 * An annotation on the type of a local variable; its values are its children.
 */
public class LocalVariableAnnotationEntry
    extends DigestNode
{

    LocalVariableAnnotationEntry( int typeRef, dc typePath, cs[] start, cs[] end, int[] index, String desc, boolean visible )
    {
        super( typeRef, typePath, start, end, index, desc, visible );
    }

}
