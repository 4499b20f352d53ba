/*
 * Selects a path only when the include filter accepts it and the exclude filter does not; the name
 * is used only by toString.
 */
package hashing;

/**
 * A named selector of the paths that are included and not excluded.
 */
public class NamedSelector
    implements Selector
{

    private final String name;

    private final IncludeFilter includes;

    private final ExcludeFilter excludes;

    public NamedSelector( String name, IncludeFilter includes, ExcludeFilter excludes )
    {
        this.name = name;
        this.includes = includes;
        this.excludes = excludes;
    }

    @Override
    public Result select( String path )
    {
        // With no include patterns and the exclude pattern *Test*, Foo.class is selected and
        // FooTest.class is not.
        return ( includes.includes( path ) && !excludes.excludes( path ) ) ? Result.SELECTED : Result.NOT_SELECTED;
    }

    @Override
    public String toString()
    {
        return name;
    }

}
