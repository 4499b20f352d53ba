/*
 * Walks the archive named by the first argument and prints one line per entry with its digests and
 * a proprietary mark, then prints the archive's index. main builds one digester and one detector
 * and hands both to scan. scan recurses into nested archives and passes each entry's path down to
 * the next level.
 */
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.slf4j.LoggerFactory;

import com.telralix.insight.ide.scan.ArchiveReader;
import com.telralix.insight.ide.scan.Digester;
import com.telralix.insight.ide.scan.ProprietaryComponentDetector;

/**
 * Example: prints each entry of an archive, nested archives included, with its digests and whether it is proprietary
 * (not matched by the include patterns), then the index of the archive.
 * <p>
 * Usage: {@code java -cp ... example/ScanArchive.java ARCHIVE [INCLUDE-PATTERN...]}
 */
public class ScanArchive
{

    public static void main( String[] args )
        throws Exception
    {
        Digester digester = new Digester( LoggerFactory.getLogger( ScanArchive.class ) );
        // Every argument after the archive becomes an include pattern; the second list is empty.
        ProprietaryComponentDetector detector =
            new ProprietaryComponentDetector( Arrays.asList( args ).subList( 1, args.length ), Collections.<String>emptyList() );
        File archive = new File( args[0] );
        scan( new ArchiveReader( archive ), Collections.<String>emptyList(), digester, detector );
        System.out.println( "index: " + ArchiveReader.index( archive ) );
    }

    private static void scan( ArchiveReader reader, List<String> parents, Digester digester,
                              ProprietaryComponentDetector detector )
        throws Exception
    {
        while ( reader.next() )
        {
            // Copies the parent path so that siblings never see each other's entries; an entry b
            // inside nested a.jar prints as a.jar!/b.
            List<String> path = new ArrayList<>( parents );
            path.add( reader.getEntryPath() );
            boolean nested = reader.isNestedArchive();
            // Nested archives get the simple digest, and all other entries get the enhanced one.
            Object digests = nested ? digester.digestSimple( reader.getEntry() ) : digester.digestEnhanced( reader.getEntry() );
            boolean proprietary = detector.isProprietary( path.toArray( new String[0] ) );
            System.out.println( String.join( "!/", path ) + ( proprietary ? " [proprietary] " : " " ) + digests );
            if ( nested )
            {
                scan( new ArchiveReader( reader.getEntry() ), path, digester, detector );
            }
        }
        // Runs only after every nested scan has returned and closed its own reader.
        reader.close();
    }

}
