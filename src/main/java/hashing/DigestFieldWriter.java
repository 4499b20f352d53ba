/*
 * Attaches a field's annotations and type annotations to its FieldEntry, handing each to a
 * DigestAnnotationVisitor that records its values; other field attributes are ignored.
 */
package hashing;

import zz.by;
import zz.cc;
import zz.cn;
import zz.dc;

public class DigestFieldWriter
    extends cn
{

    /**
     * The FieldEntry that ClassDigestWriter registered in its ClassContent, filled in place.
     */
    private final FieldEntry fields;

    DigestFieldWriter( int api, FieldEntry fields )
    {
        super( api );
        this.fields = fields;
    }

    private AnnotationEntry registerAnnotation( AnnotationEntry value )
    {
        return fields.addAnnotation( value );
    }

    private TypeAnnotationEntry registerTypeAnnotation( TypeAnnotationEntry value )
    {
        return fields.addTypeAnnotation( value );
    }

    @Override
    public by a( String desc, boolean visible )
    {
        return new DigestAnnotationVisitor( a, registerAnnotation( new AnnotationEntry( desc, visible ) ) );
    }

    @Override
    public by a( int typeRef, dc typePath, String desc, boolean visible )
    {
        return new DigestAnnotationVisitor( a, registerTypeAnnotation( new TypeAnnotationEntry( typeRef, typePath, desc, visible ) ) );
    }

    /**
     * Non-annotation attributes are dropped so they do not change the field's part of the digest.
     */
    @Override
    public void a( cc attr )
    {
        // ignore
    }

}
