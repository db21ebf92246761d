/*
 * Serializable base that describes a callable by its receiver, owning class, name and signature.
 * getOwner wraps the owner in a class reference chosen by isTopLevel.
 */
package app.reflection;

import app.callable.ReflectiveTypeInfo;

import java.io.Serializable;

public abstract class CallableReference implements ReflectiveTypeInfo, Serializable {

    public final boolean isTopLevel;

    public final Class owner;

    public final String name;

    /**
     * Transient, so it is left out of serialization and is null after deserialization.
     */
    public transient ReflectiveTypeInfo reflected;

    public final String signature;
    public final Object receiver;

    public CallableReference(Object obj, Class cls, String str, String str2, boolean z) {
        this.receiver = obj;
        this.owner = cls;
        this.name = str;
        this.signature = str2;
        this.isTopLevel = z;
    }

    public final ClassReference getOwner() {
        Class cls = this.owner;
        if (cls == null) {
            return null;
        }
        // A null owner yields null. Top-level owners get the Java wrapper and all others the
        // Kotlin one.
        if (this.isTopLevel) {
            return new JavaClassReference(cls);
        }
        return new KotlinClassReference(cls);
    }
}
