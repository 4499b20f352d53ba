package com.telralix.insight.ide.scan;

import de.schlichtherle.truezip.file.TFile;
import de.schlichtherle.truezip.file.TVFS;

import java.io.Closeable;
import java.io.File;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.NavigableSet;
import java.util.Set;
import java.util.TreeSet;

import hashing.ArchiveSupport;

/**
 * Allows linear, in-order traversal of all entries in a ZIP-style archive potentially in recursively nested sub-folders.
 * Internally, this iterator relies on the TrueZip libraries to provide a uniform view on a virtual file system that
 * treats archives like regular directories.
 */
public final class ArchiveReader
    implements Closeable
{

    private final TFile file;

    private Iterator<Map.Entry<String, TFile>> iterator;

    private Map.Entry<String, TFile> current;

    /**
     * Creates an instance for the specified archive.
     * 
     * @param file The compressed archive file, must not be {@code null}.
     */
    public ArchiveReader( File file )
    {
        // The detector from ArchiveSupport makes archive files, including nested ones, appear as
        // directories, so the listing below can walk into them.
        this.file = new TFile( file, ArchiveSupport.createDetector( Collections.emptyMap(), null ) );
        // LinkedHashMap keeps entries in the order they were found, and that is the order next()
        // returns them.
        Map<String, TFile> files = new LinkedHashMap<String, TFile>();
        // The whole tree is listed now, in the constructor, so next() only walks a prepared map.
        index( this.file, "", files );
        iterator = files.entrySet().iterator();
    }

    /**
     * Directories are recursed into with "/" appended to the path. Regular files and archives
     * become leaf entries, so a nested archive is one entry and its contents are not listed. A
     * null listing adds nothing.
     */
    private static void index( TFile dir, String path, Map<String, TFile> files )
    {
        TFile[] children = dir.listFiles();
        if ( children != null )
        {
            for ( TFile child : children )
            {
                String childPath = path + child.getName();
                if ( !child.isArchive() && !child.isFile() )
                {
                    index( child, childPath + '/', files );
                }
                else
                {
                    files.put( childPath, child );
                }
            }
        }
    }

    /**
     * Advances to the next entry in the archive.
     * 
     * @return {@code true} if there is another entry, {@code false} if the currently processed archive has no more
     *         entries.
     * @throws IllegalStateException If the reader has already been {@link #close()}d.
     */
    public boolean next()
    {
        // close() sets iterator to null, so this is the only check needed for a closed reader.
        if ( iterator == null )
        {
            throw new IllegalStateException( "archive reader has been closed" );
        }

        if ( !iterator.hasNext() )
        {
            // Clearing current makes the getters throw once the end is reached, not return the
            // last entry again.
            current = null;
            return false;
        }

        current = iterator.next();

        return true;
    }

    private Map.Entry<String, TFile> getCurrent()
    {
        if ( current == null )
        {
            throw new IllegalStateException( "iteration finished or not yet started" );
        }

        return current;
    }

    /**
     * Gets a handle to the current entry.
     * 
     * @return The handle to the current entry, never {@code null}.
     */
    public File getEntry()
    {
        return getCurrent().getValue();
    }

    /**
     * Gets the path of the current entry relative to the root of the archive, e.g. {@code "META-INF/MANIFEST.MF"}.
     * Nested archives are reported as entries of their own and are not descended into.
     * 
     * @return The relative path of the current entry, never {@code null}.
     */
    public String getEntryPath()
    {
        return getCurrent().getKey();
    }

    /**
     * Checks whether the current entry represents a nested archive.
     * 
     * @return {@code true} if the entry is a nested archive, {@code false} otherwise.
     */
    public boolean isNestedArchive()
    {
        return getCurrent().getValue().isArchive();
    }

    /**
     * Closes this iterator and releases any resources acquired during iterations. Failing to properly close this
     * iterator can result in locked files or any other kind of IO problem.
     */
    public void close()
    {
        // Dropping the iterator makes any later next() throw.
        iterator = null;
        current = null;

        // Unmounting releases what TrueZip holds on the archive. Failures are swallowed, so
        // close() never throws.
        unmount( file );
    }

    private static void unmount( TFile file )
    {
        try
        {
            TVFS.umount( file );
        }
        catch ( Exception e )
        {
        }
    }

    /**
     * Gets the paths to those directories which contain at least one file, leaving out those whose path is a prefix
     * of another listed path.
     * 
     * @param file The archive to index, must not be {@code null}.
     * @return The sorted set of directories with contained files, never {@code null}.
     */
    public static Set<String> index( File file )
    {
        // Mapping '/' to '\0' sorts every subpath of a directory before any sibling that shares
        // the same text prefix. For "a/b", "a/b-x", "a/b/c" the order becomes "a/b", "a/b/c",
        // "a/b-x". Plain string order would put "a/b-x" between them and break the prefix check
        // below.
        NavigableSet<String> dirs =
            new TreeSet<String>( ( a, b ) -> a.replace( '/', '\0' ).compareTo( b.replace( '/', '\0' ) ) );

        // This uses its own TFile, separate from any reader instance, and it is always unmounted
        // in the finally block, even if listing throws.
        TFile archive = new TFile( file, ArchiveSupport.createDetector( Collections.emptyMap(), null ) );
        try
        {
            index( archive, "", dirs );
        }
        finally
        {
            unmount( archive );
        }

        // Only the exact path "META-INF" is removed. Its subdirectories stay.
        dirs.remove( "META-INF" );

        if ( dirs.size() > 1 )
        {
            // walk in descending order so that a prefix always follows the paths that start with it
            Iterator<String> it = dirs.descendingIterator();
            String previous = it.next();
            while ( it.hasNext() )
            {
                String next = it.next();
                // The check adds '/' so that "a/bc" does not count as lying under "a/b". When a
                // path is removed, previous keeps the longer path, so further ancestors are also
                // compared against it.
                if ( previous.startsWith( next + '/' ) )
                {
                    it.remove();
                }
                else
                {
                    previous = next;
                }
            }
        }

        return dirs;
    }

    /**
     * Each file adds its parent directory path. Files at an archive root have no slash and add
     * nothing. A nested archive restarts the path at "", so its directories are added relative to
     * its own root, into the same set.
     */
    private static void index( TFile dir, String path, Set<String> files )
    {
        TFile[] children = dir.listFiles();
        if ( children != null )
        {
            for ( TFile child : children )
            {
                String childPath = path + child.getName();
                if ( child.isFile() )
                {
                    int slash = childPath.lastIndexOf( '/' );
                    if ( slash >= 0 )
                    {
                        files.add( childPath.substring( 0, slash ) );
                    }
                }
                else
                {
                    index( child, child.isArchive() ? "" : childPath + '/', files );
                }
            }
        }
    }

}
