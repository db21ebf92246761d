/*
 * Gets a suspended computation's context and resumes it with a result.
 */
package context;

public interface Continuation<T> {
    CoroutineContext getContext();

    void resumeWith(Object result);
}
