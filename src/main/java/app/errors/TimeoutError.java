/*
 * Extends ServerError, so any handler for ServerError also receives this error.
 */
package app.errors;

public final class TimeoutError extends ServerError {
}
