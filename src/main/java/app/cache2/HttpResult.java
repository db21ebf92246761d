/*
 * Holds an OkHttp response with its mapped error; error is not final, so it can change after
 * construction.
 */
package app.cache2;

/**
 * A response of HttpCache with the error it maps to, or a null error when it succeeded.
 */
public final class HttpResult {
    public final okhttp3.Response response;
    public Object error;

    public HttpResult(okhttp3.Response response, Object error) {
        this.response = response;
        this.error = error;
    }
}
