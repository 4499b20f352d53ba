package hashing;

import java.util.regex.Pattern;

/**
 * Drops the packages from the names of classes and modules; {@code null} stays {@code null}.
 */
public final class NameMapper
{

    // a class name starts with 'L' and ends at ';' or '<'; only class names hold a '/'
    private static final Pattern PACKAGE = Pattern.compile( "L[^;<:]*/" );

    private NameMapper()
    {
    }

    /**
     * Maps an internal name such as {@code "com/acme/Foo"} to {@code "Foo"}; an array name goes through
     * {@link #mapDescriptor(String)}.
     * 
     * @param name The internal name, may be {@code null}.
     * @return The name without package.
     */
    public static String mapInternalName( String name )
    {
        if ( name == null || name.startsWith( "[" ) )
        {
            return mapDescriptor( name );
        }
        return name.substring( name.lastIndexOf( '/' ) + 1 );
    }

    public static String[] mapInternalNames( String[] names )
    {
        if ( names == null )
        {
            return null;
        }
        String[] mapped = new String[names.length];
        for ( int i = 0; i < names.length; i++ )
        {
            mapped[i] = mapInternalName( names[i] );
        }
        return mapped;
    }

    /**
     * Drops the package from every class name in a descriptor or generic signature, e.g.
     * {@code "(Lcom/acme/Foo;)Ljava/util/List<Lcom/acme/Bar;>;"} to {@code "(LFoo;)LList<LBar;>;"}.
     * 
     * @param desc The descriptor or signature, may be {@code null}.
     * @return The mapped descriptor.
     */
    public static String mapDescriptor( String desc )
    {
        return ( desc != null ) ? PACKAGE.matcher( desc ).replaceAll( "L" ) : null;
    }

    /**
     * Maps a module name such as {@code "com.acme.core"} to {@code "core"}.
     * 
     * @param name The module name, may be {@code null}.
     * @return The last part of the name.
     */
    public static String mapModuleName( String name )
    {
        return ( name != null ) ? name.substring( name.lastIndexOf( '.' ) + 1 ) : null;
    }

}
