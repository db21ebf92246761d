/*
 * Wraps a Throwable as the failure value stored in a Result; equality and hash code follow the
 * wrapped exception, so two wrappers of the same exception are equal.
 */
package app.util;

import java.io.Serializable;

import w8.Checks;

public final class Failure implements Serializable {

    public final Throwable exception;

    public Failure(Throwable exception) {
        Checks.checkNotNullParameter(exception, "exception");
        this.exception = exception;
    }

    public final boolean equals(Object object) {
        return object instanceof Failure && Checks.areEqual(exception, ((Failure) object).exception);
    }

    public final int hashCode() {
        return exception.hashCode();
    }

    public final String toString() {
        return "Failure(" + exception + ')';
    }
}
