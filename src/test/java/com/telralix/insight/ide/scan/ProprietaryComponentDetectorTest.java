/*
 * Checks how a detector built from include and exclude glob lists classifies paths: a path counts
 * as proprietary unless some include pattern matches it and no exclude pattern does, and with
 * several paths the answer is proprietary if any single one is.
 */
package com.telralix.insight.ide.scan;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class ProprietaryComponentDetectorTest
{

    @Test
    public void pathIsProprietaryUnlessIncludedAndNotExcluded()
    {
        ProprietaryComponentDetector detector =
            new ProprietaryComponentDetector( Arrays.asList( "org/apache/*", "lib/?.jar" ), Arrays.asList( "*/internal/*" ) );
        assertFalse( detector.isProprietary( "org/apache/commons/Foo.class" ) );
        assertFalse( detector.isProprietary( "lib/a.jar" ) );
        assertTrue( detector.isProprietary( "org/apache/internal/Foo.class" ) );
        assertTrue( detector.isProprietary( "com/acme/Foo.class" ) );
        // ? is one character, . is itself, and a pattern matches the whole path
        assertTrue( detector.isProprietary( "lib/ab.jar" ) );
        assertTrue( detector.isProprietary( "lib/aXjar" ) );
        assertTrue( detector.isProprietary( "lib/a.jar.bak" ) );
        assertTrue( detector.isProprietary( "x/org/apache/Foo.class" ) );
        // several paths: proprietary when any is
        assertFalse( detector.isProprietary( "org/apache/Foo.class", "lib/a.jar" ) );
        assertTrue( detector.isProprietary( "org/apache/Foo.class", "com/acme/Foo.class" ) );
    }

    @Test
    public void noIncludePatternIncludesEveryPathAndNoExcludePatternExcludesNone()
    {
        assertFalse( new ProprietaryComponentDetector( Collections.emptyList(), Collections.emptyList() ).isProprietary( "any/Foo.class" ) );
        ProprietaryComponentDetector excluding =
            new ProprietaryComponentDetector( Collections.emptyList(), Arrays.asList( "*.so" ) );
        assertFalse( excluding.isProprietary( "any/Foo.class" ) );
        // With no include patterns, only the exclude pattern decides: "*.so" makes the native
        // library proprietary while the class file stays non-proprietary.
        assertTrue( excluding.isProprietary( "native/libfoo.so" ) );
    }

}
