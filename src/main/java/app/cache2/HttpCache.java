/*
 * Wraps an OkHttp client that has a disk cache and fixed timeouts, and turns each call into an
 * HttpResult that pairs the response with an error kind. When a request is marked only-if-cached,
 * execute tries the cache first and falls back to the network if that fails, then classifies the
 * status. I/O failures are thrown as BaseError instead of being returned. CachingHttpStack relies
 * on these kinds to choose between retrying and failing.
 */
package app.cache2;

import java.io.File;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import app.errors.BaseError;
import app.errors.NetworkErrorType;

public final class HttpCache {
   public final OkHttpClient cache;

   public HttpCache(File cacheDir, long maxCacheSizeInBytes) {
      OkHttpClient.Builder clientBuilder;
      TimeUnit unit;
      clientBuilder = new OkHttpClient.Builder();
      w8.Checks.checkNotNullParameter(unit = TimeUnit.SECONDS, "unit");
      // Connect, read and write timeouts are 10, 20 and 30 seconds; a SocketTimeoutException from
      // any of them becomes TIMEOUT_ERROR below.
      clientBuilder.connectTimeout(10L, unit);
      clientBuilder.readTimeout(20L, unit);
      clientBuilder.writeTimeout(30L, unit);
      clientBuilder.cache(new Cache(cacheDir, maxCacheSizeInBytes));
      this.cache = clientBuilder.build();
   }

   public HttpResult execute(Request request) throws BaseError {
      boolean useCache;
      Response response;
      Response cachedResponse;
      Request networkRequestToUse;
      ResponseBody body;
      OkHttpClient cache;
      networkRequestToUse = request;
      try {
         useCache = request.cacheControl().onlyIfCached();
         cache = this.cache;
         if (useCache) {
            cachedResponse = cache != null ? cache.newCall(request).execute() : null;
            // OkHttp answers an only-if-cached request that has no usable cache entry with a 504.
            // Any such unsuccessful reply is dropped, and the request is sent again with an empty
            // cache control so it can reach the network.
            if (cachedResponse != null && !cachedResponse.isSuccessful()) {
               // An unsuccessful first attempt is sent again with an empty cache control.
               Request.Builder retryBuilder = request.newBuilder();
               retryBuilder.cacheControl(new CacheControl.Builder().build());
               networkRequestToUse = retryBuilder.build();
               cachedResponse = null;
            }
         } else {
            cachedResponse = null;
         }

         response = cachedResponse;
         if (response == null) {
            response = cache != null ? cache.newCall(networkRequestToUse).execute() : null;
         }

         body = response != null ? response.body() : null;
         okio.BufferedSource source = body != null ? body.source() : null;
         // The order of checks matters: a missing body wins over the status, then 401 and 403 are
         // tested before the general 4xx range. Everything else, including 3xx such as 304 and all
         // 5xx, becomes SERVER_ERROR; for example, 404 gives CLIENT_ERROR and 304 gives
         // SERVER_ERROR.
         if (response != null && !response.isSuccessful()) {
            int code = response.code();
            BaseError error;
            if (source == null) {
               error = new BaseError(NetworkErrorType.NETWORK_ERROR, code);
            } else if (code == 401 || code == 403) {
               error = new BaseError(NetworkErrorType.AUTH_FAILURE_ERROR, code);
            } else if (400 <= code && code < 500) {
               error = new BaseError(NetworkErrorType.CLIENT_ERROR, code);
            } else if (500 <= code && code < 600) {
               error = new BaseError(NetworkErrorType.SERVER_ERROR, code);
            } else {
               error = new BaseError(NetworkErrorType.SERVER_ERROR, code);
            }
            return new HttpResult(response, error);
         }

         if (source == null) {
            // A successful status without a body is reported as SERVER_ERROR with code 520.
            return response != null ? new HttpResult(response, new BaseError(NetworkErrorType.SERVER_ERROR, 520)) : null;
         }
         return response != null ? new HttpResult(response, (BaseError)null) : null;
      } catch (SocketTimeoutException e) {
         throw new BaseError(NetworkErrorType.TIMEOUT_ERROR, 0);
      } catch (IOException e) {
         throw new BaseError(NetworkErrorType.NO_CONNECTION_ERROR, 0);
      }
   }
}
