/*
 * Six constants whose ordinals follow declaration order, from NETWORK_ERROR at 0 to SERVER_ERROR
 * at 5.
 */
package app.errors;

/**
 * What kind of network failure a BaseError reports.
 */
public enum NetworkErrorType {
    NETWORK_ERROR,
    NO_CONNECTION_ERROR,
    TIMEOUT_ERROR,
    AUTH_FAILURE_ERROR,
    CLIENT_ERROR,
    SERVER_ERROR
}
