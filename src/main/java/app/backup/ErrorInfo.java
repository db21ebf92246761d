package app.backup;

import w8.Checks;

/**
 * This class represents the information required to display a file operation error message.
 */
public final class ErrorInfo {
    /** The error code. */
    public final int code;
    /** The error message to be displayed. */
    public final String message;

    /**
     * Create a new {@code ErrorInfo} object with the given error code and message.
     *
     * @param code the error code.
     * @param message the error message.
     */
    public ErrorInfo(int code, String message) {
        // Only message is null-checked; code may be any int.
        Checks.checkNotNullParameter(message, "message");
        this.code = code;
        this.message = message;
    }
}
