/*
 * Holds either a success value or a Failure in one field; toString prints the Failure itself or
 * wraps any other value as Success(...), so a value "a" prints Success(a).
 */
package app.util;

import java.io.Serializable;

import w8.Checks;

public final class Result implements Serializable {

    public final Object value;

    public Result(Serializable value) {
        this.value = value;
    }

    /**
     * Takes the raw stored value rather than a Result; passing a Result instance yields null
     * because it is not a Failure.
     */
    public final static Throwable exceptionOrNull(Object result) {
        return result instanceof Failure ? ((Failure) result).exception : null;
    }

    @Override
    public final boolean equals(Object other) {
        return other instanceof Result && Checks.areEqual(value, ((Result) other).value);
    }

    @Override
    public final int hashCode() {
        return value == null ? 0 : value.hashCode();
    }

    @Override
    public final String toString() {
        return value instanceof Failure
                ? value.toString()
                : "Success(" + value + ")";
    }
}
