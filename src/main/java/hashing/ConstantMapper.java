package hashing;

import zz.fe;
import zz.fn;

/**
 * Drops the packages from the class names in handles and types, through {@link NameMapper}.
 */
public final class ConstantMapper
{

    private ConstantMapper()
    {
    }

    public static fe mapHandle( fe handle )
    {
        return new fe( handle.a(), NameMapper.mapInternalName( handle.b() ), handle.c(),
                       NameMapper.mapDescriptor( handle.d() ), handle.e() );
    }

    public static fn mapType( fn type )
    {
        return fn.a( NameMapper.mapDescriptor( type.a() ) );
    }

}
