/*
 * Records annotation values as AnnotationValue nodes in the children list of an owning DigestNode.
 * It recurses with a new visitor for each nested annotation or array, using the node returned by
 * register as that visitor's owner.
 */
package hashing;

import zz.by;

public class DigestAnnotationVisitor
    extends by
{

    private final NodeList<AnnotationValue> values;

    DigestAnnotationVisitor( int api, DigestNode owner )
    {
        this( api, owner, true );
    }

    private DigestAnnotationVisitor( int api, DigestNode owner, boolean withDefault )
    {
        super( api );
        // The array constructor path passes false, so only non-array visitors supply
        // AnnotationValue.EMPTY to the NodeList.
        values = new NodeList<>( owner.children, ( withDefault ) ? AnnotationValue.EMPTY : null );
    }

    private AnnotationValue register( AnnotationValue value )
    {
        return values.add( value );
    }

    @Override
    public void a( String name, Object value )
    {
        register( new AnnotationValue( name, null, value ) );
    }

    @Override
    public void a( String name, String desc, String value )
    {
        register( new AnnotationValue( name, desc, value ) );
    }

    @Override
    public by a( String name, String desc )
    {
        // The nested visitor's values become children of the node just registered.
        return new DigestAnnotationVisitor( a, register( new AnnotationValue( name, desc ) ) );
    }

    @Override
    public by a( String name )
    {
        // Array elements are visited with withDefault false, so no EMPTY value is supplied for
        // them.
        return new DigestAnnotationVisitor( a, register( new AnnotationValue( name, null ) ),
                                                                           false );
    }

}
