/*
 * Wraps a Java Class as a ClassReference. Equality and hash follow the wrapped class, and toString
 * notes that Kotlin reflection is absent.
 */
package app.reflection;

import w8.Checks;

public final class JavaClassReference implements ClassReference {

    public final Class jClass;

    public JavaClassReference(Class cls) {
        Checks.checkNotNullParameter(cls, "jClass");
        this.jClass = cls;
    }

    @Override
    public final boolean equals(Object obj) {
        // Only another JavaClassReference can be equal, so a KotlinClassReference for the same
        // class never is.
        return (obj instanceof JavaClassReference) && Checks.areEqual(this.jClass, ((JavaClassReference) obj).jClass);
    }

    @Override
    public final Class getJClass() {
        return this.jClass;
    }

    @Override
    public final int hashCode() {
        return this.jClass.hashCode();
    }

    @Override
    public final String toString() {
        return this.jClass.toString() + " (Kotlin reflection is not available)";
    }
}
