package hashing;

import java.util.Collection;
import java.util.regex.Pattern;

/**
 * Excludes the paths that match any of its patterns, none when it has none. Patterns are those of
 * {@link IncludeFilter}.
 */
public final class ExcludeFilter
{

    private final Pattern pattern;

    private ExcludeFilter( Pattern pattern )
    {
        this.pattern = pattern;
    }

    public static ExcludeFilter of( Collection<String> patterns )
    {
        return new ExcludeFilter( IncludeFilter.compile( patterns ) );
    }

    public boolean excludes( String path )
    {
        return pattern != null && pattern.matcher( path ).matches();
    }

}
