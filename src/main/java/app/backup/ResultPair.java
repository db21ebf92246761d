/*
 * Both parts are untyped Objects, so callers cast value and status to the types their step
 * produces.
 */
package app.backup;

/**
 * A step's value (a folder, a file id, a listing) with its {@link TaskResult2} status.
 */
public final class ResultPair {
    public final Object value;
    public final Object status;

    public ResultPair(Object value, Object status) {
        this.value = value;
        this.status = status;
    }
}
