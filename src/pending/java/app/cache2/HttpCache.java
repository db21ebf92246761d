package app.cache2;

import java.io.File;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeUnit;

import app.http.f0_2;
import app.http.g0_2;
import app.http.i0_2;
import app.http.n0_2;
import app.http.p0_2;
import app.errors.BaseError;
import app.errors.NetworkErrorType;

public final class HttpCache {
   public final g0_2 cache;

   /**
    * Every client built here gets 10, 20 and 30 second timeouts and a disk cache in cacheDir
    * capped at maxCacheSizeInBytes.
    */
   public HttpCache(File cacheDir, long maxCacheSizeInBytes) {
      f0_2 clientBuilder;
      TimeUnit unit;
      clientBuilder = new f0_2();
      w8.Checks.checkNotNullParameter(unit = TimeUnit.SECONDS, "unit");
      clientBuilder.s = m9.b_2.b(10L, unit);
      clientBuilder.u = m9.b_2.b(20L, unit);
      clientBuilder.t = m9.b_2.b(30L, unit);
      clientBuilder.k = new l9.h_2(cacheDir, maxCacheSizeInBytes);
      this.cache = new g0_2(clientBuilder);
   }

   /**
    * Returns null only when no client is set. Unsuccessful responses come back paired with a
    * BaseError rather than thrown. Only I/O failures throw.
    */
   public com.google.android.gms.internal.auth.k_2 execute(k5.c_2 request) throws BaseError {
      boolean useCache;
      n0_2 response;
      n0_2 cachedResponse;
      k5.c_2 networkRequestToUse;
      p0_2 body;
      g0_2 cache;
      networkRequestToUse = request;
      try {
         useCache = request.f().j;
         cache = this.cache;
         if (useCache) {
            cachedResponse = cache != null ? new p9.i_2(cache, request, false).e() : null;
            if (cachedResponse != null && !cachedResponse.d()) {
               // An unsuccessful first attempt is sent again with an empty cache control.
               i0_2 retryBuilder = new i0_2(request);
               retryBuilder.b(new l9.i_2(false, false, -1, -1, false, false, false, -1, -1, false, false, false,
                       null));
               networkRequestToUse = retryBuilder.a();
               cachedResponse = null;
            }
         } else {
            cachedResponse = null;
         }

         // A first response that passed the check is used as is. Otherwise the possibly rebuilt
         // request is sent.
         response = cachedResponse;
         if (response == null) {
            response = cache != null ? new p9.i_2(cache, networkRequestToUse, false).e() : null;
         }

         body = response != null ? response.V : null;
         z9.h_2 source = body != null ? body.f() : null;
         if (response != null && !response.d()) {
            int code = response.P;
            BaseError error;
            // A failure without a body is reported as a network error, whatever the status code.
            if (source == null) {
               error = new BaseError(NetworkErrorType.NETWORK_ERROR, code);
            } else if (code == 401 || code == 403) {
               error = new BaseError(NetworkErrorType.AUTH_FAILURE_ERROR, code);
            } else if (400 <= code && code < 500) {
               error = new BaseError(NetworkErrorType.CLIENT_ERROR, code);
            } else if (500 <= code && code < 600) {
               error = new BaseError(NetworkErrorType.SERVER_ERROR, code);
            } else {
               // Unsuccessful codes outside 4xx and 5xx, such as 304, also map to SERVER_ERROR.
               // CachingHttpStack relies on this to spot 304.
               error = new BaseError(NetworkErrorType.SERVER_ERROR, code);
            }
            return new com.google.android.gms.internal.auth.k_2(response, error);
         }

         if (source == null) {
            // Even a successful status counts as a server error when it has no body.
            return response != null ? new com.google.android.gms.internal.auth.k_2(response, new BaseError(NetworkErrorType.SERVER_ERROR, 520)) : null;
         }
         return response != null ? new com.google.android.gms.internal.auth.k_2(response, (BaseError)null) : null;
      } catch (SocketTimeoutException e) {
         throw new BaseError(NetworkErrorType.TIMEOUT_ERROR, 0);
      } catch (IOException e) {
         throw new BaseError(NetworkErrorType.NO_CONNECTION_ERROR, 0);
      }
   }
}
