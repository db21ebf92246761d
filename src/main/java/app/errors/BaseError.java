/*
 * An IOException base for the error types here, carrying an integer code and an optional network
 * error detail; only the two-argument constructor sets the detail.
 */
package app.errors;

import java.io.IOException;

public class BaseError extends IOException {
    public NetworkErrorType detail;
    public final int code;

    public BaseError() {
        code = 0;
    }
    /**
     * The argument is ignored, and the message is always the empty string.
     */
    public BaseError(Object obj) {
        super("");
        code = 0;
    }

    /**
     * Wraps the given error as the cause and resets the code to 0.
     */
    public BaseError(BaseError error) {
        super(error);
        this.code = 0;
    }

    public BaseError(NetworkErrorType networkErrorType, int code) {
        this.detail = networkErrorType;
        this.code = code;
    }

    public BaseError(int code) {
        this.code = code;
    }
}
