/*
 * Pairs an OkHttp Request with a Response in two final fields, set once in the constructor and not
 * checked for null.
 */
package app.http;

import okhttp3.Request;
import okhttp3.Response;

public final class Exchange {
    public final Request request;
    public final Response response;

    public Exchange(Request request, Response response) {
        this.request = request;
        this.response = response;
    }
}
