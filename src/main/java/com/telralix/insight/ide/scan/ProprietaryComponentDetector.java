package com.telralix.insight.ide.scan;

import java.util.Collection;

import hashing.ExcludeFilter;
import hashing.IncludeFilter;
import hashing.NamedSelector;
import hashing.Selector;

/**
 * Naive detector for proprietary components, i.e. non-open-source software. A path is considered proprietary unless
 * the configured selector selects it.
 */
public class ProprietaryComponentDetector
{

    private final Selector selector;

    public ProprietaryComponentDetector( Collection<String> includes, Collection<String> excludes )
    {
        selector = new NamedSelector( "proprietary", IncludeFilter.of( includes ), ExcludeFilter.of( excludes ) );
    }

    public boolean isProprietary( String... path )
    {
        for ( String segment : path )
        {
            if ( isProprietary( segment ) )
            {
                return true;
            }
        }

        return false;
    }

    public boolean isProprietary( String path )
    {
        return selector.select( path ) != Selector.Result.SELECTED;
    }

}
