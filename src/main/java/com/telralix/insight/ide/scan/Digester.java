/*
 * Computes hex digest strings for a file: either the content hash alone, or the content hash plus
 * the class-level hash types chosen once in the constructor. Both public methods go through
 * digest(). It opens the file with open(), passes the stream and the requested hash types to the
 * HashCalculator, and converts each returned DigestValue to hex with toHexString(). The results
 * are keyed by hash-type id. Plain files on disk are read directly, while TFile instances and
 * paths not found on disk are opened through ArchiveSupport, and any failure surfaces as a
 * DigestException.
 */
package com.telralix.insight.ide.scan;

import de.schlichtherle.truezip.file.TArchiveDetector;
import de.schlichtherle.truezip.file.TFile;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;

import hashing.ArchiveSupport;
import hashing.DefaultHashCalculator;
import hashing.Digest;
import hashing.DigestValue;
import hashing.HashCalculator;
import hashing.HashOptions;
import hashing.HashType;

/**
 * Creates digests for files.
 */
public class Digester
{

    /**
     * Requested set for digestSimple, so only the content hash is calculated there.
     */
    private static final Set<HashType> CONTENT = EnumSet.of( HashType.CONTENT );

    private final HashCalculator digester;

    /**
     * Built once in the constructor and only read afterwards, by digestEnhanced.
     */
    private final Set<HashType> hashTypes;

    private final TArchiveDetector archiveDetector;

    public Digester( final Logger logger )
    {
        digester =
            new DefaultHashCalculator( new HashOptions(),
                            logger );
        hashTypes = EnumSet.noneOf( HashType.class );

        boolean classes = true;
        boolean members = false;

        // Content is always requested; because classes is true, the four class-level bytecode and
        // signature types are added as well.
        hashTypes.add( HashType.CONTENT );
        if ( classes )
        {
            hashTypes.add( HashType.BYTECODE );
            hashTypes.add( HashType.SIGNATURE );
            hashTypes.add( HashType.NOPKG_BYTECODE );
            hashTypes.add( HashType.NOPKG_SIGNATURE );
        }
        if ( members )
        {
            hashTypes.add( HashType.TYPE );
            hashTypes.add( HashType.FIELD );
            hashTypes.add( HashType.METHOD );
            hashTypes.add( HashType.METHOD_SIGNATURE );
            hashTypes.add( HashType.NOPKG_TYPE );
            hashTypes.add( HashType.NOPKG_FIELD );
            hashTypes.add( HashType.NOPKG_METHOD );
            hashTypes.add( HashType.NOPKG_METHOD_SIGNATURE );
        }
        archiveDetector = ArchiveSupport.createDetector( Collections.emptyMap(), null );
    }

    /**
     * Calculates a digest for the specified file.
     *
     * @param file The file to hash, must not be {@code null}.
     * @return The content digest.
     * @throws DigestException If the digest could not be calculated.
     */
    public String digestSimple( File file )
        throws DigestException
    {
        Map<String, String> digests = digest( file, CONTENT );
        // Yields null when the calculator returned no content value, or one that toHexString
        // turned into null, since such entries are never put into the map.
        return digests.get( HashType.CONTENT.getId() );
    }

    /**
     * Calculates enhanced digests for the specified file.
     *
     * @param file The file to analyze, must not be {@code null}.
     * @return The map with the various digests by the id of their hash type, never {@code null}.
     * @throws DigestException If the digests could not be calculated.
     */
    public Map<String, String> digestEnhanced( File file )
        throws DigestException
    {
        return digest( file, hashTypes );
    }

    private Map<String, String> digest(File file, Set<HashType> types )
        throws DigestException
    {
        try
        {
            Map<String, String> result = null;

            InputStream is = open( file );
            try
            {
                // The file name is passed alongside the stream; only the hash types in types are
                // requested.
                Map<HashType, DigestValue> hashes = digester.calculate( is, file.getName(), types );

                result = new HashMap<String, String>();
                for ( Map.Entry<HashType, DigestValue> entry : hashes.entrySet() )
                {
                    String hex = toHexString( entry.getValue() );
                    // A null hex means an absent value or a multi-digest value with no digests;
                    // such types are left out of the map rather than mapped to null.
                    if ( hex != null )
                    {
                        result.put( entry.getKey().getId(), hex );
                    }
                }
            }
            finally
            {
                // Closing in finally releases the stream even when calculate or the hex conversion
                // throws.
                is.close();
            }

            return result;
        }
        catch ( Exception e )
        {
            // Catches failures from open, calculate and close alike, so callers only ever see
            // DigestException.
            throw new DigestException( "Could not calculate digest for " + file, e );
        }
    }

    private InputStream open( File file )
        throws Exception
    {
        // A TFile is opened as-is; an existing plain file is read directly; a path missing on disk
        // is wrapped in a TFile with the archive detector, which in TrueZIP lets the path address
        // an entry inside an archive.
        if ( file instanceof TFile )
        {
            return ArchiveSupport.openInput( (TFile) file );
        }
        else if ( file.exists() )
        {
            return new FileInputStream( file );
        }
        else
        {
            return ArchiveSupport.openInput( new TFile( file, archiveDetector ) );
        }
    }

    private String toHexString( DigestValue hash )
    {
        String hex;

        if ( hash == null )
        {
            hex = null;
        }
        else if ( hash instanceof Digest )
        {
            hex = ( (Digest) hash ).toHex();
        }
        else
        {
            // Several digests are joined by commas in iteration order, e.g. two digests with hex
            // "ab" and "cd" give "ab,cd"; an empty list gives null.
            int size = hash.getDigests().size();
            if ( size > 0 )
            {
                StringBuilder buffer = new StringBuilder( size * 21 );
                for ( Digest dig : hash.getDigests() )
                {
                    if ( buffer.length() > 0 )
                    {
                        buffer.append( ',' );
                    }
                    buffer.append( dig.toHex() );
                }
                hex = buffer.toString();
            }
            else
            {
                hex = null;
            }
        }

        return hex;
    }

}
