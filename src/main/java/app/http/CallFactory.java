/*
 * Contract for producing an OkHttp Response from an interceptor chain.
 */
package app.http;

import okhttp3.Interceptor.Chain;
import okhttp3.Response;

public interface CallFactory {
    Response create(Chain chain);
}
