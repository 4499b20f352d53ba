/*
 * Hashes compiled class files with DefaultHashCalculator for every HashType and compares the
 * resulting digest sets between fixtures. Class files are loaded as resources beside their fixture
 * classes, while module descriptors are compiled at test time into a temporary folder. The NOPKG
 * kinds are expected to ignore the package or module prefix and private members, while the plain
 * kinds see the package.
 */
package hashing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.EnumSet;
import java.util.Map;

import javax.tools.ToolProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.slf4j.helpers.NOPLogger;

public class DefaultHashCalculatorTest
{

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static Map<HashType, DigestValue> calculate( InputStream in, String name )
        throws Exception
    {
        // The try-with-resources closes the stream passed in by the caller even when hashing
        // throws, so this helper owns whatever stream it receives.
        try ( InputStream input = in )
        {
            return new DefaultHashCalculator( new HashOptions(), NOPLogger.NOP_LOGGER )
                .calculate( input, name, EnumSet.allOf( HashType.class ) );
        }
    }

    private static Map<HashType, DigestValue> calculate( Class<?> type )
        throws Exception
    {
        // getResourceAsStream resolves a bare name relative to the class's own package, so this
        // loads the .class file of that exact fixture rather than another one with the same simple
        // name.
        String name = type.getSimpleName() + ".class";
        return calculate( type.getResourceAsStream( name ), name );
    }

    private static void assertSame( boolean same, Map<HashType, DigestValue> a, Map<HashType, DigestValue> b,
                                    HashType... types )
    {
        for ( HashType type : types )
        {
            // Compares the digest collections kind by kind, using the kind's name as the failure
            // message so that a mismatch points straight at the hash type.
            assertEquals( type.name(), same, a.get( type ).getDigests().equals( b.get( type ).getDigests() ) );
        }
    }

    @Test
    public void calculatesEveryTypeWithNopkgTypesBlindToThePackage()
        throws Exception
    {
        Map<HashType, DigestValue> one = calculate( hashing.fixture.one.Sample.class );
        Map<HashType, DigestValue> two = calculate( hashing.fixture.two.Sample.class );
        assertEquals( EnumSet.allOf( HashType.class ), one.keySet() );
        // EnumSet.range follows declaration order, so this relies on every NOPKG constant being
        // declared between NOPKG_BYTECODE and NOPKG_METHOD_SIGNATURE in HashType.
        EnumSet<HashType> nopkg = EnumSet.range( HashType.NOPKG_BYTECODE, HashType.NOPKG_METHOD_SIGNATURE );
        assertSame( true, one, two, nopkg.toArray( new HashType[0] ) );
        // Every non-NOPKG kind must tell the two packages apart.
        assertSame( false, one, two, EnumSet.complementOf( nopkg ).toArray( new HashType[0] ) );
        // TYPE leaves the members out; METHOD has <init> and next, not the private hidden
        assertNotEquals( ( (Digest) one.get( HashType.SIGNATURE ) ).toHex(), ( (Digest) one.get( HashType.TYPE ) ).toHex() );
        assertEquals( 2, one.get( HashType.METHOD ).getDigests().size() );
        assertEquals( 1, one.get( HashType.NOPKG_FIELD ).getDigests().size() );
    }

    @Test
    public void nopkgDigestsFollowCodeButNotPrivateMembers()
        throws Exception
    {
        Map<HashType, DigestValue> one = calculate( hashing.fixture.one.Sample.class );
        Map<HashType, DigestValue> changedBody = calculate( hashing.fixture.three.Sample.class );
        // The assertions split the kinds: the bytecode and method digests must differ from fixture
        // three, while both signature kinds must match.
        assertSame( false, one, changedBody, HashType.NOPKG_BYTECODE, HashType.NOPKG_METHOD );
        assertSame( true, one, changedBody, HashType.NOPKG_SIGNATURE, HashType.NOPKG_METHOD_SIGNATURE );
        assertSame( true, one, calculate( hashing.fixture.four.Sample.class ),
                    EnumSet.range( HashType.NOPKG_BYTECODE, HashType.NOPKG_METHOD_SIGNATURE ).toArray( new HashType[0] ) );
    }

    @Test
    public void interfaceWithoutCodeHasNoBytecodeDigest()
        throws Exception
    {
        Map<HashType, DigestValue> digests = calculate( hashing.fixture.Shape.class );
        // A type with no method bodies yields no entry at all for either bytecode kind, rather
        // than an empty one.
        assertFalse( digests.containsKey( HashType.BYTECODE ) );
        assertFalse( digests.containsKey( HashType.NOPKG_BYTECODE ) );
    }

    private Map<HashType, DigestValue> compileModule( String name )
        throws Exception
    {
        File source = new File( folder.newFolder( name ), "module-info.java" );
        Files.write( source.toPath(), ( "module " + name + " { requires java.logging; uses java.lang.Runnable; }" )
            .getBytes( StandardCharsets.UTF_8 ) );
        // run returns 0 on success; with no -d option, javac writes module-info.class beside the
        // source, which is where the next line reads it.
        assertEquals( 0, ToolProvider.getSystemJavaCompiler().run( null, null, null, source.getPath() ) );
        return calculate( new FileInputStream( new File( source.getParentFile(), "module-info.class" ) ), "module-info.class" );
    }

    @Test
    public void moduleInfoGetsNopkgDigestsBlindToTheModulePrefix()
        throws Exception
    {
        Map<HashType, DigestValue> acme = compileModule( "com.acme.core" );
        Map<HashType, DigestValue> other = compileModule( "org.other.core" );
        // The two module names share only their last segment, so the plain signature must differ
        // while the NOPKG one, which ignores the prefix, must match.
        assertSame( false, acme, other, HashType.SIGNATURE );
        assertSame( true, acme, other, HashType.NOPKG_SIGNATURE );
    }

}
