/*
 * Checks Digester on files built in a temporary folder and on a compiled fixture class.
 * digestSimple must give the SHA-1 of a plain file, of an entry addressed through a jar path and
 * of a nested jar taken as raw bytes, and must throw DigestException for missing paths.
 * digestEnhanced must give class digests for a class file, only the content digest for other
 * files, and a warning plus the content digest for a class file that cannot be parsed. Expected
 * digests are computed separately with MessageDigest.
 */
package com.telralix.insight.ide.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;
import java.util.TreeSet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.slf4j.event.EventRecordingLogger;
import org.slf4j.event.Level;
import org.slf4j.event.SubstituteLoggingEvent;
import org.slf4j.helpers.NOPLogger;
import org.slf4j.helpers.SubstituteLogger;

import hashing.fixture.one.Sample;

public class DigesterTest
{

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * A no-op logger, because most tests here do not check logging; the corrupt-file test builds
     * its own recording logger.
     */
    private final Digester digester = new Digester( NOPLogger.NOP_LOGGER );

    private static String sha1( byte[] bytes )
        throws Exception
    {
        // BigInteger with signum 1 reads the 20 bytes as a positive number, and %040x pads the
        // result to 40 lower-case hex digits, so a hash whose first byte is 0x0a still prints as
        // 0a rather than a.
        return String.format( "%040x", new BigInteger( 1, MessageDigest.getInstance( "SHA-1" ).digest( bytes ) ) );
    }

    private static String sha1( String text )
        throws Exception
    {
        return sha1( text.getBytes( StandardCharsets.UTF_8 ) );
    }

    @Test
    public void digestSimpleHashesFilesArchiveEntriesAndNestedArchivesAsBytes()
        throws Exception
    {
        File jar = ArchiveReaderTest.writeJar( folder.getRoot() );
        assertEquals( sha1( Files.readAllBytes( jar.toPath() ) ), digester.digestSimple( jar ) );
        // A File path running through the jar names an entry, and through lib/inner.jar an entry
        // of the nested jar; each digest is expected to be that of the entry's bytes.
        assertEquals( sha1( "alpha" ), digester.digestSimple( new File( jar, "com/acme/a.txt" ) ) );
        assertEquals( sha1( "gamma" ), digester.digestSimple( new File( jar, "lib/inner.jar/org/x/c.txt" ) ) );

        Map<String, String> digests = new HashMap<>();
        ArchiveReader reader = new ArchiveReader( jar );
        while ( reader.next() )
        {
            // Here entries come from the reader rather than from a path; the nested jar entry is
            // expected to hash as its raw bytes, not as its contents.
            digests.put( reader.getEntryPath(), digester.digestSimple( reader.getEntry() ) );
        }
        reader.close();
        assertEquals( sha1( "beta" ), digests.get( "com/acme/util/b.txt" ) );
        assertEquals( sha1( ArchiveReaderTest.INNER ), digests.get( "lib/inner.jar" ) );

        // Both a missing entry inside an existing jar and a missing plain file are expected to
        // give DigestException.
        assertThrows( DigestException.class, () -> digester.digestSimple( new File( jar, "com/acme/missing.txt" ) ) );
        assertThrows( DigestException.class, () -> digester.digestSimple( new File( folder.getRoot(), "missing" ) ) );
    }

    @Test
    public void digestEnhancedGivesClassDigestsForClassFilesAndContentForOthers()
        throws Exception
    {
        // Loaded from the test classes on disk; the File constructor taking a URI needs a file
        // URI, so the class must sit in a directory, not inside a jar.
        File file = new File( Sample.class.getResource( "Sample.class" ).toURI() );
        Map<String, String> digests = digester.digestEnhanced( file );
        // The assertion pins exactly these five ids, so any other digest type showing up, or any
        // of these missing, fails the test.
        assertEquals( new TreeSet<>( Arrays.asList( "content", "bytecode", "signature", "nopkg_bytecode",
                                                              "nopkg_signature" ) ), digests.keySet() );
        assertEquals( sha1( Files.readAllBytes( file.toPath() ) ), digests.get( "content" ) );

        File text = folder.newFile( "notes.txt" );
        Files.write( text.toPath(), "notes".getBytes( StandardCharsets.UTF_8 ) );
        // A name without .class gets the content digest alone, under the id content.
        assertEquals( Collections.singletonMap( "content", sha1( "notes" ) ), digester.digestEnhanced( text ) );
    }

    @Test
    public void corruptClassFileGivesContentDigestAndWarning()
        throws Exception
    {
        Queue<SubstituteLoggingEvent> events = new LinkedList<>();
        // EventRecordingLogger adds each logged event to the queue, so the test can read the level
        // of the first event.
        Digester logged = new Digester( new EventRecordingLogger( new SubstituteLogger( "test", events, false ), events ) );
        File file = folder.newFile( "Broken.class" );
        // The class-file magic and a version followed by a single byte, too short for the parser
        // to read.
        Files.write( file.toPath(), new byte[] { (byte) 0xCA, (byte) 0xFE, (byte) 0xBA, (byte) 0xBE, 0, 0, 0, 52, 9 } );

        assertEquals( Collections.singletonMap( "content", sha1( Files.readAllBytes( file.toPath() ) ) ),
                      logged.digestEnhanced( file ) );
        // remove() takes the first recorded event and throws if nothing was logged.
        assertEquals( Level.WARN, events.remove().getLevel() );
    }

}
