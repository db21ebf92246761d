/*
 * Carries the failing status twice: as the exception message, which is the code in decimal
 * (Status(7) gives the message "7"), and as the Status object, so handlers can branch on
 * getStatusCode().
 */
package app.api;

/**
 * A failed sign-in call with the status the sign-in service reported (12501 = cancelled by the user).
 */
public class ApiException extends Exception {

    private final Status status;

    public ApiException(Status status) {
        // The status must not be null, because its code is read here before the field is set.
        super(String.valueOf(status.getStatusCode()));
        this.status = status;
    }

    public Status getStatus() {
        return status;
    }

    /** The status code of a failed call. */
    public static final class Status {

        private final int statusCode;

        public Status(int statusCode) {
            this.statusCode = statusCode;
        }

        public int getStatusCode() {
            return statusCode;
        }
    }
}
