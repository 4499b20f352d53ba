/*
 * Checks that NameMapper strips package and module prefixes from internal names, name arrays,
 * method descriptors and generic signatures, keeps the simple name, and returns null for null
 * input.
 */
package hashing;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class NameMapperTest
{

    @Test
    public void dropsPackagesFromNamesDescriptorsAndSignatures()
    {
        assertEquals( "Foo$Bar", NameMapper.mapInternalName( "com/acme/Foo$Bar" ) );
        assertEquals( "Foo", NameMapper.mapInternalName( "Foo" ) );
        // Array dimensions and the L…; wrapper survive; only the package inside them is removed.
        assertEquals( "[[LFoo;", NameMapper.mapInternalName( "[[Lcom/acme/Foo;" ) );
        assertArrayEquals( new String[] { "Foo", "Bar" }, NameMapper.mapInternalNames( new String[] { "a/Foo", "b/c/Bar" } ) );
        assertEquals( "(I[LFoo;J)LBar;", NameMapper.mapDescriptor( "(I[Lcom/acme/Foo;J)Lorg/Bar;" ) );
        // type parameters and variables whose names start with L keep them
        assertEquals( "<LIST:LObject;>(LMap<LString;+LOuter<TLIST;>.Inner;>;)V",
                      NameMapper.mapDescriptor( "<LIST:Ljava/lang/Object;>(Ljava/util/Map<Ljava/lang/String;+Lcom/acme/Outer<TLIST;>.Inner;>;)V" ) );
        // Module names are dotted, so only the text after the last dot remains.
        assertEquals( "core", NameMapper.mapModuleName( "com.acme.core" ) );
        assertNull( NameMapper.mapInternalName( null ) );
        assertNull( NameMapper.mapInternalNames( null ) );
        assertNull( NameMapper.mapModuleName( null ) );
    }

}
