package hashing;

import zz.eq;
import zz.fe;
import zz.fh;
import zz.fn;
import zz.gn;

public class RemappingMethodVisitor
    extends gn
{

    public RemappingMethodVisitor( int access, String name, String descriptor, String signature, String[] exceptions )
    {
        super( 393216, access, name, descriptor, signature, exceptions );
    }

    @Override
    public eq a( String desc, boolean visible )
    {
        return super.a( NameMapper.mapDescriptor( desc ), visible );
    }

    @Override
    public void a( int opcode, String owner, String name, String desc )
    {
        super.a( opcode, NameMapper.mapInternalName( owner ), name, NameMapper.mapDescriptor( desc ) );
    }

    @Override
    public void a( String name, String desc, fe bsm, Object... bsmArgs )
    {
        Object[] newArgs = null;
        if ( bsmArgs != null )
        {
            newArgs = new Object[bsmArgs.length];
            for ( int i = 0; i < bsmArgs.length; i++ )
            {
                if ( bsmArgs[i] instanceof fe )
                {
                    newArgs[i] = ConstantMapper.mapHandle( (fe) bsmArgs[i] );
                }
                else if ( bsmArgs[i] instanceof fn )
                {
                    newArgs[i] = ConstantMapper.mapType( (fn) bsmArgs[i] );
                }
                else
                {
                    newArgs[i] = bsmArgs[i];
                }
            }
        }
        super.a( name, NameMapper.mapDescriptor( desc ), ConstantMapper.mapHandle( bsm ), newArgs );
    }

    @Override
    public void a( String name, String desc, String signature, fh start, 
                                     fh end, int index )
    {
        super.a( name, NameMapper.mapDescriptor( desc ), NameMapper.mapDescriptor( signature ), start, end, index );
    }

    @Override
    public void a( int opcode, String owner, String name, String desc, boolean itf )
    {
        super.a( opcode, NameMapper.mapInternalName( owner ), name, NameMapper.mapDescriptor( desc ), itf );
    }

    @Override
    public void a( String desc, int numDimensions )
    {
        super.a( NameMapper.mapDescriptor( desc ), numDimensions );
    }

    @Override
    public eq a( int parameter, String desc, boolean visible )
    {
        return super.a( parameter, NameMapper.mapDescriptor( desc ), visible );
    }

    @Override
    public void a( fh start, fh end, fh handler, String type )
    {
        super.a( start, end, handler, NameMapper.mapInternalName( type ) );
    }

    @Override
    public void a( int opcode, String type )
    {
        super.a( opcode, NameMapper.mapInternalName( type ) );
    }

    @Override
    public void a( Object cst )
    {
        if ( cst instanceof fn )
        {
            cst = ConstantMapper.mapType( (fn) cst );
        }
        super.a( cst );
    }

}
