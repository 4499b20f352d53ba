package hashing;

import zz.eq;
import zz.fb;
import zz.fi;
import zz.fk;
import zz.fv;

public class RemappingClassVisitor
    extends fv
{

    public RemappingClassVisitor()
    {
        super( 393216 );
    }

    @Override
    public void a( int version, int access, String name, String signature, String superName, String[] interfaces )
    {
        super.a( version, access, NameMapper.mapInternalName( name ), NameMapper.mapDescriptor( signature ),
                      NameMapper.mapInternalName( superName ), NameMapper.mapInternalNames( interfaces ) );
    }

    @Override
    public void a( String owner, String name, String desc )
    {
        super.a( NameMapper.mapInternalName( owner ), name, NameMapper.mapDescriptor( desc ) );
    }

    @Override
    public eq a( String desc, boolean visible )
    {
        return super.a( NameMapper.mapDescriptor( desc ), visible );
    }

    @Override
    public void a( String name, String outerName, String innerName, int access )
    {
        super.a( NameMapper.mapInternalName( name ), NameMapper.mapInternalName( outerName ), innerName, access );
    }

    @Override
    public fb a( int access, String name, String descriptor, String signature, Object value )
    {
        RemappingFieldVisitor field = new RemappingFieldVisitor( access, name, NameMapper.mapDescriptor( descriptor ),
                                                                                          NameMapper.mapDescriptor( signature ), value );
        u.add( field );
        return field;
    }

    @Override
    public fi a( int access, String name, String descriptor, String signature, String[] exceptions )
    {
        RemappingMethodVisitor method = new RemappingMethodVisitor( access, name, NameMapper.mapDescriptor( descriptor ), NameMapper.mapDescriptor( signature ),
                                                                                            NameMapper.mapInternalNames( exceptions ) );
        v.add( method );
        return method;
    }

    @Override
    public fk a( String name, int access, String version )
    {
        k = new RemappingModuleVisitor( name, access, version );
        return k;
    }

}
