/*
 * Builds a ClassContent from the class structure reported through the overridden visit methods,
 * then hashes it in toByteArray(). The header and outer class are recorded directly. Fields,
 * methods, modules, annotations and type annotations each register an entry and return a child
 * writer that adds nested details to that entry. Source, attribute and nest callbacks are dropped,
 * so they cannot change the digest. Call toByteArray() after all visits, since it writes whatever
 * content holds at that moment.
 */
package hashing;

import java.security.NoSuchAlgorithmException;

import zz.by;
import zz.cc;
import zz.cg;
import zz.cn;
import zz.cu;
import zz.cw;
import zz.dc;

public class ClassDigestWriter
    extends cg
{

    /**
     * Owned by this writer; child writers receive entries inside it and fill them in place.
     */
    private final ClassContent content = new ClassContent();

    ClassDigestWriter( int api )
    {
        super( api );
    }

    @Override
    public void a( int version, int access, String name, String signature,
                                          String superName, String[] interfaces )
    {
        // The version argument is not passed to ClassHeader, so the class file version does not
        // enter the header entry.
        content.addHeader( new ClassHeader( access, name, signature, superName, interfaces ) );
    }

    @Override
    public cn a( int access, String name, String desc, String signature, Object value )
    {
        return new DigestFieldWriter( a, content.addField( new FieldEntry( access, name, desc,
                                                                                                                      signature, value ) ) );
    }

    @Override
    public cu a( int access, String name, String desc, String signature,
                                           String[] exceptions )
    {
        // Each method takes the next value of content.methodIndex, in the order the methods are
        // visited.
        return new DigestMethodWriter( a, content.addMethod( new MethodEntry( access, name, desc,
                                                                                                                signature,
                                                                                                                content.methodIndex.next(),
                                                                                                                exceptions ) ) );
    }

    @Override
    public void a( String name, String outerName, String innerName, int access )
    {
        // Inner classes are numbered the same way from content.innerClassIndex, in visit order.
        content.addInnerClass( new InnerClassEntry( name, outerName, innerName, access, content.innerClassIndex.next() ) );
    }

    @Override
    public cw a( String name, int access, String version )
    {
        return new DigestModuleWriter( a, content.addModule( new ModuleEntry( name, access, version ) ) );
    }

    @Override
    public void a( String owner, String name, String desc )
    {
        content.addOuterClass( new OuterClassEntry( owner, name, desc ) );
    }

    @Override
    public by a( String desc, boolean visible )
    {
        return new DigestAnnotationVisitor( a, content.addAnnotation( new AnnotationEntry( desc, visible ) ) );
    }

    @Override
    public by a( int typeRef, dc typePath, String desc, boolean visible )
    {
        return new DigestAnnotationVisitor( a, content.addTypeAnnotation( new TypeAnnotationEntry( typeRef, typePath, desc, visible ) ) );
    }

    /**
     * Source and debug information are ignored so they do not affect the digest.
     */
    @Override
    public void a( String source, String debug )
    {
        // ignore
    }

    @Override
    public void a( cc attr )
    {
        // ignore
    }

    @Override
    public void a( String nestHost )
    {
        // ignore
    }

    @Override
    public void b( String nestMember )
    {
        // ignore
    }

    /**
     * Writes the complete content into a fresh DigestStream and returns its digest bytes, so every
     * call reflects the current content.
     */
    public byte[] toByteArray()
        throws NoSuchAlgorithmException
    {
        DigestStream out = new DigestStream();
        content.writeTo( out );
        return out.digest();
    }

}
