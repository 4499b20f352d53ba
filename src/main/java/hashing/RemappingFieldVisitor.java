package hashing;

import zz.eq;
import zz.fx;

public class RemappingFieldVisitor
    extends fx
{

    public RemappingFieldVisitor( int access, String name, String descriptor, String signature, Object value )
    {
        super( 393216, access, name, descriptor, signature, value );
    }

    @Override
    public eq a( String desc, boolean visible )
    {
        return super.a( NameMapper.mapDescriptor( desc ), visible );
    }

}
