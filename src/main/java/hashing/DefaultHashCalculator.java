/*
 * Reads a whole file into memory and takes its SHA-1 content digest when asked. For names ending
 * in .class it builds the requested class digests twice: once from the bytes as they are, and once
 * from bytes rewritten without packages, which fill the NOPKG_ types. Each pass parses the class
 * only if one of its six types is requested, then takes its digests in three stages, because the
 * source is stripped of code and then of members between them. A runtime failure in either pass is
 * logged and leaves only the content digest in the result.
 */
package hashing;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Set;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Opcodes;
import org.slf4j.Logger;

import zz.ce;
import zz.dj;

/**
 * Calculates the content digest of any file and the digests of a class file: each class digest as the class is, and
 * as its {@code NOPKG_} twin with the packages dropped from all class names.
 */
public class DefaultHashCalculator
    implements HashCalculator
{

    /**
     * Passed both to the node that read() fills and to ClassDigestSource, so both work at the same
     * ASM API level.
     */
    private static final int API = Opcodes.ASM9;

    private final Logger logger;

    public DefaultHashCalculator( HashOptions options, Logger logger )
    {
        this.logger = logger;
    }

    @Override
    public Map<HashType, DigestValue> calculate( InputStream in, String name, Set<HashType> types )
        throws IOException, NoSuchAlgorithmException
    {
        // The stream is read to its end once, so the content digest and both class passes work on
        // the same bytes.
        byte[] bytes = readAll( in );
        Map<HashType, DigestValue> digests = new EnumMap<>( HashType.class );
        if ( types.contains( HashType.CONTENT ) )
        {
            byte[] hash = MessageDigest.getInstance( "SHA-1" ).digest( bytes );
            // It has no extra bytes, so its hex form is just the 40 hex digits of the SHA-1 hash.
            digests.put( HashType.CONTENT, new Digest( HashType.CONTENT, hash, null ) );
        }
        // Only the name decides, and the check is case-sensitive: a file named X.CLASS gets the
        // content digest alone.
        if ( name.endsWith( ".class" ) )
        {
            try
            {
                // The empty prefix fills BYTECODE, METHOD and the other plain types; NOPKG_ fills
                // their twins.
                digest( bytes, "", types, digests );
                digest( bytes, "NOPKG_", types, digests );
            }
            catch ( RuntimeException e )
            {
                // Both passes share this handler, so a failure in the NOPKG_ pass also throws away
                // digests the first pass already stored, and only CONTENT survives, if it was
                // requested. NoSuchAlgorithmException is not caught here and still reaches the
                // caller.
                logger.warn( "Could not parse class file {}", name, e );
                digests.keySet().retainAll( EnumSet.of( HashType.CONTENT ) );
            }
        }
        return digests;
    }

    private static void digest( byte[] bytes, String prefix, Set<HashType> types, Map<HashType, DigestValue> digests )
        throws NoSuchAlgorithmException
    {
        // Builds the six enum names from the prefix, e.g. "NOPKG_" + "METHOD_SIGNATURE" gives
        // NOPKG_METHOD_SIGNATURE; each name must exist in HashType or valueOf throws.
        HashType bytecode = HashType.valueOf( prefix + "BYTECODE" );
        HashType method = HashType.valueOf( prefix + "METHOD" );
        HashType field = HashType.valueOf( prefix + "FIELD" );
        HashType signature = HashType.valueOf( prefix + "SIGNATURE" );
        HashType methodSignature = HashType.valueOf( prefix + "METHOD_SIGNATURE" );
        HashType type = HashType.valueOf( prefix + "TYPE" );
        // Skips the parse, and in the NOPKG_ pass the rewrite too, when none of this pass's types
        // is requested.
        if ( Collections.disjoint( types, EnumSet.of( bytecode, method, field, signature, methodSignature, type ) ) )
        {
            return;
        }

        ClassDigestSource source = new ClassDigestSource( API, read( prefix.isEmpty() ? bytes : removePackages( bytes ) ) );
        // When no method has code, BYTECODE is left out of the map rather than stored with an
        // empty value.
        if ( types.contains( bytecode ) && source.hasCode() )
        {
            digests.put( bytecode, source.digestClass( bytecode ) );
        }
        if ( types.contains( method ) )
        {
            Set<Digest> methods = source.digestMethods( method );
            // DigestValue has one method, so a lambda serves as one; the set is computed here and
            // the lambda only captures it.
            digests.put( method, () -> methods );
        }
        if ( types.contains( field ) )
        {
            Set<Digest> fields = source.digestFields( field );
            digests.put( field, () -> fields );
        }
        // From here on the source is changed in place, so the digests above must be taken first;
        // SIGNATURE and METHOD_SIGNATURE then see methods without code.
        source.stripCode();
        if ( types.contains( signature ) )
        {
            digests.put( signature, source.digestClass( signature ) );
        }
        if ( types.contains( methodSignature ) )
        {
            Set<Digest> methods = source.digestMethods( methodSignature );
            digests.put( methodSignature, () -> methods );
        }
        // After this only the type itself is left for the TYPE digest.
        source.stripMembers();
        if ( types.contains( type ) )
        {
            digests.put( type, source.digestClass( type ) );
        }
    }

    private static dj read( byte[] bytes )
    {
        dj node = new dj( API );
        new ce( bytes ).a( node, 0 );
        return node;
    }

    /**
     * Rewrites a class with the packages dropped from all class names.
     */
    private static byte[] removePackages( byte[] bytes )
    {
        RemappingClassVisitor node = new RemappingClassVisitor();
        new ClassReader( bytes ).accept( node, 0 );
        // With flags 0 the writer computes neither frames nor maximum stack sizes, so the values
        // the visitor replays are written as they are.
        ClassWriter writer = new ClassWriter( 0 );
        node.accept( writer );
        return writer.toByteArray();
    }

    private static byte[] readAll( InputStream in )
        throws IOException
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // Loops until read returns -1; a read of zero bytes just goes round again.
        for ( int n; ( n = in.read( buffer ) ) >= 0; )
        {
            out.write( buffer, 0, n );
        }
        return out.toByteArray();
    }

}
