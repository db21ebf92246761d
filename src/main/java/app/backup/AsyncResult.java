/*
 * Both fields are final Objects, so the receiver must cast result itself and tell it apart from
 * error.
 */
package app.backup;

/**
 * What a {@link FileCopyTask}'s background run hands to the UI thread: its result code, or the
 * error it threw.
 */
public final class AsyncResult {
    public final Object result;
    public final Object error;

    public AsyncResult(Object result, Object error) {
        this.result = result;
        this.error = error;
    }
}
