/*
 * A BaseError subtype left open, so catching it also catches TimeoutError.
 */
package app.errors;

public class ServerError extends BaseError {
}
