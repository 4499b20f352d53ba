/*
 * Computes digests of one class held in node. The constructor runs normalize once, so every later
 * digest sees the same pruned data. Each digest method feeds a fresh ClassDigestWriter through an
 * a(...) call and wraps its bytes in a Digest of the given HashType, adding Sizes bytes for the
 * class, IntEncoder bytes for each element of node.x, and nothing for fields. stripCode and
 * stripMembers rewrite node in place, so calling them before a digest changes what that digest
 * covers.
 */
package hashing;

import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.objectweb.asm.Opcodes;

import zz.dj;
import zz.dl;
import zz.do_;
import zz.dp;
import zz.eb;

public class ClassDigestSource
    extends DigestSource
{

    /**
     * Shared mutable state: normalize, stripCode and stripMembers all rewrite it, and each digest
     * reads whatever it holds at call time.
     */
    final dj node;

    private final int api;

    ClassDigestSource( int api, dj node )
    {
        this.node = node;
        this.api = api;
        // Normalizing here means no instance is ever handed out whose node still holds the entries
        // that normalize removes.
        normalize();
    }

    @Override
    public boolean hasCode()
    {
        // A null or empty node.x counts as no code; otherwise the first element whose s and s.b()
        // are both non-null yields true.
        if ( node.x == null || node.x.isEmpty() )
        {
            return false;
        }
        for ( eb method : node.x )
        {
            if ( method.s != null && method.s.b() != null )
            { // implementation
                return true;
            }
        }
        return false;
    }

    @Override
    public Digest digestClass( HashType type )
        throws NoSuchAlgorithmException
    {
        ClassDigestWriter cw = new ClassDigestWriter( api );
        node.a( cw );
        Sizes size = collectSizes();
        return new Digest( type, cw.toByteArray(), size.toBytes() );
    }

    @Override
    public Set<Digest> digestMethods( HashType type )
        throws NoSuchAlgorithmException
    {
        // LinkedHashSet keeps node.x order but keeps only one of any digests equal under
        // Digest.equals.
        Set<Digest> digests = new LinkedHashSet<>();
        for ( eb method : node.x )
        {
            digests.add( digestMethod( method, type ) );
        }
        return digests;
    }

    @Override
    public Set<Digest> digestFields( HashType type )
        throws NoSuchAlgorithmException
    {
        Set<Digest> digests = new LinkedHashSet<>();
        for ( dl field : node.w )
        {
            digests.add( digestField( field, type ) );
        }
        return digests;
    }

    @Override
    public void stripCode()
    {
        if ( node.x != null )
        {
            // Rebuilding into a new list is how ACC_BRIDGE elements are dropped; each kept element
            // gets a fresh dp in s, empty lists in t, w, x and y, and zero in v and u.
            List<eb> methods = new ArrayList<>();
            for ( eb method : node.x )
            {
                // bridge methods are dropped
                if ( ( method.c & Opcodes.ACC_BRIDGE ) == 0 )
                {
                    method.s = new dp();
                    method.t = new ArrayList<>();
                    method.w = new ArrayList<>();
                    method.x = new ArrayList<>();
                    method.y = new ArrayList<>();
                    method.v = 0;
                    method.u = 0;
                    methods.add( method );
                }
            }
            node.x = methods;
        }
    }

    @Override
    public void stripMembers()
    {
        // Afterwards digestMethods and digestFields return empty sets, hasCode returns false and
        // stripCode loops over nothing.
        node.x = Collections.emptyList();
        node.w = Collections.emptyList();
    }

    private Digest digestField( dl field, HashType type )
        throws NoSuchAlgorithmException
    {
        ClassDigestWriter cw = new ClassDigestWriter( api );
        field.a( cw );
        return new Digest( type, cw.toByteArray(), null );
    }

    private Digest digestMethod( eb method, HashType type )
        throws NoSuchAlgorithmException
    {
        ClassDigestWriter cw = new ClassDigestWriter( api );
        method.a( cw );
        byte[] code = IntEncoder.encode( method.s.a() );
        return new Digest( type, cw.toByteArray(), code );
    }

    private void normalize()
    {
        // Clearing node.l here also skips the later "<init>" block, which only runs while node.l
        // is non-null.
        if ( isIgnorable( node.d ) )
        {
            node.d = adjustAccess( node.d );
            node.l = null;
        }
        // Zeroed on every instance, so node.c never varies a class digest.
        node.c = 0;
        if ( node.t != null )
        {
            // An explicit iterator lets remove() drop ignorable elements during the walk.
            for ( Iterator<do_> it = node.t.iterator(); it.hasNext(); )
            {
                if ( isIgnorable( it.next().d ) )
                {
                    it.remove();
                }
            }
        }
        // enums: clear the final flag of values()
        if ( ( node.d & Opcodes.ACC_ENUM ) != 0 && node.x != null )
        {
            for ( eb method : node.x )
            {
                if ( "values".equals( method.d ) )
                {
                    method.c &= ~Opcodes.ACC_FINAL;
                }
            }
        }
        if ( node.l != null && node.x != null )
        {
            for ( eb method : node.x )
            {
                if ( "<init>".equals( method.d ) )
                {
                    method.g = new ArrayList<>();
                }
            }
        }
        if ( node.w != null && !node.w.isEmpty() )
        {
            for ( Iterator<dl> it = node.w.iterator(); it.hasNext(); )
            {
                if ( isIgnorable( it.next().c ) )
                {
                    it.remove();
                }
            }
        }
        if ( node.x != null && !node.x.isEmpty() )
        {
            // These removals come after the "values" and "<init>" adjustments, so those
            // adjustments may touch elements removed here.
            for ( Iterator<eb> it = node.x.iterator(); it.hasNext(); )
            {
                if ( isIgnorable( it.next().c ) )
                {
                    it.remove();
                }
            }
        }
    }

    private Sizes collectSizes()
    {
        // Example: a non-Object g plus count(node.h) returning 2 gives types = 3; a null g or
        // java/lang/Object with count 0 gives 0.
        int types = ( hasSuperclass() ) ? 1 : 0;
        types += count( node.h );
        int fields = count( node.w );
        int methods = count( node.x );
        int code = 0;
        if ( node.x != null )
        {
            for ( eb method : this.node.x )
            {
                if ( method.s != null )
                {
                    code += method.s.a();
                }
            }
        }
        return new Sizes( types, fields, methods, code );
    }

    private boolean hasSuperclass()
    {
        // Compares against the slash-separated internal form, so a dotted name would count as a
        // superclass.
        return node.g != null && !"java/lang/Object".equals( node.g );
    }

}
