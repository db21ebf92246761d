package context;

import functions.Operation;

/**
 * Shared by single elements and the empty context. get may return null when no element has the
 * key.
 */
public interface CoroutineContext {
    Object fold(Object initial, Operation operation);

    Element get(Key key);

    CoroutineContext minusKey(Key key);

    CoroutineContext plus(CoroutineContext coroutineContext);
}
