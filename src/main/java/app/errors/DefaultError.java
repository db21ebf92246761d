/*
 * A BaseError with an empty message and code 0, built through the ignored-argument constructor.
 */
package app.errors;

public final class DefaultError extends BaseError {

    public DefaultError() {
        super((Object) null);
    }

    @Override
    public final String getMessage() {
        return super.getMessage();
    }
}
