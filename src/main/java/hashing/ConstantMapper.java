package hashing;

import org.objectweb.asm.Handle;
import org.objectweb.asm.Type;

/**
 * Drops the packages from the class names in handles and types, through {@link NameMapper}.
 */
public final class ConstantMapper
{

    private ConstantMapper()
    {
    }

    /**
     * Tag, member name and interface flag are kept as they are; only the owner and descriptor lose
     * their packages.
     */
    public static Handle mapHandle( Handle handle )
    {
        return new Handle( handle.getTag(), NameMapper.mapInternalName( handle.getOwner() ), handle.getName(),
                           NameMapper.mapDescriptor( handle.getDesc() ), handle.isInterface() );
    }

    public static Type mapType( Type type )
    {
        // Works on the descriptor, so array and method types are mapped the same way.
        return Type.getType( NameMapper.mapDescriptor( type.getDescriptor() ) );
    }

}
