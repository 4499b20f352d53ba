/*
 * Checks ArchiveReader against a jar built in a temporary folder. It covers the order of entries,
 * nested jars read with their own reader, the states in which the getters and next() throw, and
 * the folder index built from a jar and the jars inside it. The jar builder and the inner jar
 * bytes are shared with DigesterTest.
 */
package com.telralix.insight.ide.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ArchiveReaderTest
{

    /**
     * A one-entry zip stored as lib/inner.jar inside the outer jar; DigesterTest compares a digest
     * against these raw bytes.
     */
    static final byte[] INNER = zip( "org/x/c.txt", "gamma" );

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Writes a jar with entries in several folders and a nested jar.
     */
    static File writeJar( File dir )
        throws IOException
    {
        File jar = new File( dir, "outer.jar" );
        // The walk test expects the entries back in this order; MANIFEST.MF sits under META-INF so
        // that the index test can check that this folder is left out.
        Files.write( jar.toPath(), zip( "META-INF/MANIFEST.MF", "Manifest-Version: 1.0\n", "com/acme/a.txt", "alpha",
                                        "com/acme/util/b.txt", "beta", "lib/inner.jar", INNER, "top.txt", "top" ) );
        return jar;
    }

    /**
     * The arguments must come in pairs of a name and its content, where each content is either a
     * String, written as UTF-8, or a byte array.
     */
    private static byte[] zip( Object... namesAndContents )
    {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The stream is closed before toByteArray, and closing writes the zip's central directory;
        // taking the bytes inside this block would give an incomplete archive.
        try ( ZipOutputStream zip = new ZipOutputStream( bytes ) )
        {
            for ( int i = 0; i < namesAndContents.length; i += 2 )
            {
                Object content = namesAndContents[i + 1];
                zip.putNextEntry( new ZipEntry( (String) namesAndContents[i] ) );
                zip.write( content instanceof String ? ( (String) content ).getBytes( StandardCharsets.UTF_8 )
                                : (byte[]) content );
            }
        }
        catch ( IOException e )
        {
            // Wrapped as unchecked because INNER calls this method from a static initializer,
            // which cannot throw a checked exception.
            throw new IllegalStateException( e );
        }
        return bytes.toByteArray();
    }

    /**
     * Asserts that getEntryPath throws before the first next(), that getEntry throws once next()
     * has returned false, and that next() throws after close(); in between, entries come back in
     * write order, only lib/inner.jar is flagged as an archive, and its own reader lists
     * org/x/c.txt.
     */
    @Test
    public void walksEntriesInOrderAndNestedArchivesWithTheirOwnReader()
        throws Exception
    {
        ArchiveReader reader = new ArchiveReader( writeJar( folder.getRoot() ) );
        assertThrows( IllegalStateException.class, reader::getEntryPath );

        List<String> paths = new ArrayList<>();
        List<String> nested = new ArrayList<>();
        while ( reader.next() )
        {
            paths.add( reader.getEntryPath() + ( reader.isNestedArchive() ? " (archive)" : "" ) );
            if ( reader.isNestedArchive() )
            {
                ArchiveReader inner = new ArchiveReader( reader.getEntry() );
                while ( inner.next() )
                {
                    nested.add( inner.getEntryPath() );
                }
                inner.close();
            }
        }
        assertThrows( IllegalStateException.class, reader::getEntry );
        reader.close();
        assertThrows( IllegalStateException.class, reader::next );

        assertEquals( Arrays.asList( "META-INF/MANIFEST.MF", "com/acme/a.txt", "com/acme/util/b.txt",
                                     "lib/inner.jar (archive)", "top.txt" ), paths );
        assertEquals( Arrays.asList( "org/x/c.txt" ), nested );
    }

    @Test
    public void indexGivesDeepestFoldersWithFilesOfNestedArchivesTooWithoutMetaInf()
        throws Exception
    {
        // Only the deepest folders holding files are expected: com/acme drops out because
        // com/acme/util is below it, top.txt adds no folder, META-INF is left out, and org/x comes
        // from the nested jar.
        assertEquals( new TreeSet<>( Arrays.asList( "com/acme/util", "org/x" ) ),
                      ArchiveReader.index( writeJar( folder.getRoot() ) ) );

        // a folder is left out for the folders below it, not for siblings whose names start with its name
        File jar = folder.newFile( "siblings.jar" );
        // Here com/acme has util below it and drops out, while org/x has nothing below it and
        // stays next to org/xy.
        Files.write( jar.toPath(), zip( "com/acme/a.txt", "a", "com/acme/util/b.txt", "b", "com/acme-x/c.txt", "c",
                                        "org/x/d.txt", "d", "org/xy/e.txt", "e" ) );
        assertEquals( new TreeSet<>( Arrays.asList( "com/acme-x", "com/acme/util", "org/x", "org/xy" ) ),
                      ArchiveReader.index( jar ) );
    }

}
