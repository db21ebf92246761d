/*
 * A singleton context that holds no elements. get finds nothing, fold returns the initial value
 * untouched, and minusKey returns the same instance. plus returns the other context, so adding to
 * it leaves the other context unchanged. Each method still rejects a null argument.
 */
package context;

import java.io.Serializable;

import w8.Checks;
import kotlin.coroutines.CoroutineContext.Element;
import kotlin.coroutines.CoroutineContext.Key;
import kotlin.jvm.functions.Function2;

public final class EmptyCoroutineContext implements CoroutineContext, Serializable {
    public static final EmptyCoroutineContext INSTANCE = new EmptyCoroutineContext();

    @Override
    public final Element get(Key key) {
        Checks.checkNotNull(key, "key");
        return null;
    }

    @Override
    public final Object fold(Object initial, Function2 operation) {
        Checks.checkNotNull(operation, "operation");
        return initial;
    }

    @Override
    public final CoroutineContext plus(CoroutineContext coroutineContext) {
        Checks.checkNotNull(coroutineContext, "context");
        return coroutineContext;
    }

    @Override
    public final CoroutineContext minusKey(Key key) {
        Checks.checkNotNull(key, "key");
        return this;
    }

    @Override
    public final int hashCode() {
        // Constant hash for the single shared instance; equals is left to identity.
        return 0;
    }

    @Override
    public final String toString() {
        return "EmptyCoroutineContext";
    }
}
