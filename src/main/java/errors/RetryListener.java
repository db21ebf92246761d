package errors;

/**
 * Set on an ErrorLayout to offer retry: the retry button is wired only while one is set, and a
 * click notifies the error signal's observers, so the listener itself carries no callback.
 */
public interface RetryListener {
}
