package hashing;

import java.util.Collection;
import java.util.StringJoiner;
import java.util.regex.Pattern;

/**
 * Includes the paths that match any of its patterns, or every path when it has none. In a pattern, {@code *} matches
 * any run of characters and {@code ?} one character; a pattern must match the whole path.
 */
public final class IncludeFilter
{

    private final Pattern pattern;

    private IncludeFilter( Pattern pattern )
    {
        this.pattern = pattern;
    }

    public static IncludeFilter of( Collection<String> patterns )
    {
        return new IncludeFilter( compile( patterns ) );
    }

    public boolean includes( String path )
    {
        return pattern == null || pattern.matcher( path ).matches();
    }

    /**
     * Compiles the patterns into one regular expression.
     * 
     * @param patterns The patterns, must not be {@code null}.
     * @return The regular expression, or {@code null} if there are no patterns.
     */
    static Pattern compile( Collection<String> patterns )
    {
        if ( patterns.isEmpty() )
        {
            return null;
        }
        StringJoiner regex = new StringJoiner( "|" );
        for ( String pattern : patterns )
        {
            StringBuilder part = new StringBuilder();
            for ( char c : pattern.toCharArray() )
            {
                if ( c == '*' )
                {
                    part.append( ".*" );
                }
                else if ( c == '?' )
                {
                    part.append( '.' );
                }
                else
                {
                    part.append( Character.isLetterOrDigit( c ) ? "" : "\\" ).append( c );
                }
            }
            regex.add( part );
        }
        return Pattern.compile( regex.toString(), Pattern.DOTALL );
    }

}
