/*
 * An empty BaseError subtype, so catch blocks can single out this error kind.
 */
package app.errors;

public final class NetworkError extends BaseError {
}
