/*
 * Implements Volley's network layer on top of an OkHttp client held by an HttpCache, whose disk
 * cache lives under the app cache directory. performRequest turns a Volley request into an OkHttp
 * request that carries the caller's headers plus conditional headers from any cached entry. It
 * runs that request through HttpCache.execute and maps the resulting error kind and status code
 * onto a Volley response or error. Recoverable failures are passed to ErrorDelivery.attemptRetry
 * and the loop sends the request again, so the loop ends only by a return or a thrown error. The
 * rateLimited field carries state from one pass to the next.
 */
package app.cache2;

import android.content.Context;
import android.os.StatFs;
import android.os.SystemClock;

import com.android.volley.AuthFailureError;
import com.android.volley.ClientError;
import com.android.volley.Header;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RetryPolicy;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.Cache;

import java.io.File;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.CacheControl;
import okhttp3.Headers;
import okhttp3.ResponseBody;

import app.errors.BaseError;
import app.errors.NetworkErrorType;

public final class CachingHttpStack implements com.android.volley.Network {
   public static final int DEFAULT_FLAG = 0;
   /**
    * Set on a 429 reply; the next pass reads it to stay out of cache-only mode, and every pass
    * then clears it.
    */
   public boolean rateLimited;
   public final HttpCache cache;

   public CachingHttpStack(Context context) {
      long availableBytes;
      File defaultCacheDir;
      defaultCacheDir = new File(context.getApplicationContext().getCacheDir(), "releam-cache");
      if (!defaultCacheDir.exists()) {
         defaultCacheDir.mkdirs();
      }

      try {
         StatFs statFs = new StatFs(defaultCacheDir.getAbsolutePath());
         // The cache gets 2% of the volume's total size; if StatFs rejects the path with
         // IllegalArgumentException, 5 MiB is assumed instead.
         availableBytes = statFs.getBlockCountLong() * statFs.getBlockSizeLong() / 50L;
      } catch (IllegalArgumentException e) {
         availableBytes = 5242880L;
      }

      new ArrayList<>();
      new ArrayList<>(64);
      // Clamps the size to between 5 MiB and 50 MiB. For example, a 100 MiB volume gives 2 MiB,
      // which is raised to 5 MiB, while a 64 GiB volume gives about 1.28 GiB, which is cut to 50
      // MiB.
      availableBytes = Math.max(Math.min(availableBytes, 52428800L), 5242880L);
      this.cache = new HttpCache(defaultCacheDir, availableBytes);
   }

   @Override
   public final NetworkResponse performRequest(Request<?> request) throws VolleyError {
      SystemClock.elapsedRealtime();

      while(true) {
         Map<String, String> emptyData = Collections.emptyMap();
         // Caller headers are added before the conditional ones, and addHeader appends rather than
         // replaces, so a caller-supplied If-None-Match is sent alongside the cached one.
         Map finalCacheHeaders = request.getHeaders();

         okhttp3.Request.Builder requestBuilder = new okhttp3.Request.Builder();
         String url = request.getUrl();
         w8.Checks.checkNotNullExpressionValue(url, "getUrl(...)");
         requestBuilder.url(url);
         Map headers = new HashMap();
         Cache.Entry cacheEntry = request.getCacheEntry();
         // When a cached entry exists, its ETag and last-modified time become conditional headers,
         // so the server can answer 304 instead of resending the body.
         if (cacheEntry != null) {
            String etag = cacheEntry.etag;
            if (etag != null) {
               headers.put("If-None-Match", etag);
            }

            // A lastModified of 0 or less means no time is known, so no If-Modified-Since is sent;
            // otherwise the millisecond value is formatted as an HTTP date in GMT by the
            // per-thread formatter.
            if (cacheEntry.lastModified > 0L) {
               Date date = new Date(cacheEntry.lastModified);
               ThreadLocal<DateFormat> dispatcher = HttpDefaults.DISPATCHER;
               DateFormat dateFormat = dispatcher.get();
               String s = dateFormat == null ? null : dateFormat.format(date);
               if (s != null) {
                  ((Map) headers).put("If-Modified-Since", s);
               }
            }
         }

         if (finalCacheHeaders != null) {
            Iterator keyIterator = finalCacheHeaders.keySet().iterator();

            while (keyIterator.hasNext()) {
               String key = (String) keyIterator.next();
               String value = (String) finalCacheHeaders.get(key);
               if (value != null) {
                  w8.Checks.checkNotNull(key);
                  requestBuilder.addHeader(key, value);
               }
            }
         }

         Iterator entryIterator = headers.keySet().iterator();

         while (entryIterator.hasNext()) {
            String key = (String) entryIterator.next();
            String s = (String) headers.get(key);
            if (s != null) {
               w8.Checks.checkNotNullParameter(key, "name");
               requestBuilder.addHeader(key, s);
            }
         }

         boolean onlyRetrieveFromCache = false;
         if (request.getRetryPolicy() != null) {
            RetryPolicy retryPolicy = request.getRetryPolicy();
            // On the fourth attempt (retry count 3) the request is limited to the OkHttp cache;
            // HttpCache.execute resends it without that limit if the cache cannot answer.
            if (retryPolicy != null && retryPolicy.getCurrentRetryCount() == 3) {
               onlyRetrieveFromCache = true;
            }
         }

         // Cache-only mode is skipped right after a 429, so the wait-and-retry reaches the server
         // instead of the cache.
         if (onlyRetrieveFromCache && !this.rateLimited) {
            CacheControl onlyCache;
            onlyCache = CacheControl.FORCE_CACHE;
            requestBuilder.cacheControl(onlyCache);
         }

         // Cleared on every pass, so the 429 exemption lasts for one attempt only.
         this.rateLimited = false;

         HttpResult networkResponse = null;
         try {
            HttpCache cache = this.cache;
            if (cache != null) {
               networkResponse = cache.execute(requestBuilder.build());
            }
         } catch (BaseError error) {
            // HttpCache.execute throws only the timeout and no-connection kinds; both are reported
            // to attemptRetry, and the null result below makes the loop send the request again.
            NetworkErrorType errorType = error.detail;
            if (errorType == NetworkErrorType.TIMEOUT_ERROR) {
               ErrorDelivery.attemptRetry(request, new TimeoutError());
            } else if (errorType == NetworkErrorType.NO_CONNECTION_ERROR) {
               ErrorDelivery.attemptRetry(request, new NoConnectionError());
            }
            networkResponse = null;
         }

         if (networkResponse == null) {
            continue;
         }

         okhttp3.Response okHttpResponse = networkResponse.response;
         ResponseBody body = okHttpResponse.body();
         byte[] body1;
         // The body is read fully here so that close in finally releases it on every path,
         // including the retry after a read timeout.
         if (body != null) {
            try {
               body1 = body.bytes();
            } catch (SocketTimeoutException e) {
               ErrorDelivery.attemptRetry(request, new TimeoutError());
               continue;
            } catch (IOException e) {
               // Any other read failure is recorded as a network error on the result, so the error
               // branch below resends the request with a NetworkError.
               BaseError errorBase4 = new BaseError(NetworkErrorType.NETWORK_ERROR, 0);
               networkResponse.error = errorBase4;
               body1 = null;
            } finally {
               body.close();
            }
         } else {
            // A missing body is treated as an empty array, never null, on the success path.
            body1 = new byte[0];
         }

         BaseError errorBase = (BaseError) networkResponse.error;
         int statusCode = okHttpResponse.code();
         // On the success path the response headers go into a case-insensitive map. When a name
         // repeats, put keeps only the last value; for example, two Set-Cookie lines leave just
         // the second.
         if (errorBase == null) {
            Comparator<String> comparator = String.CASE_INSENSITIVE_ORDER;
            TreeMap<String, String> responseHeaders = new TreeMap<>(comparator);
            Headers headerList = okHttpResponse.headers();
            if (headerList != null) {
               int count = headerList.size();
               for (int index = 0; index < count; index++) {
                  responseHeaders.put(headerList.name(index), headerList.value(index));
               }
            }
            SystemClock.elapsedRealtime();
            return new NetworkResponse(statusCode, body1, responseHeaders, false);
         }

         SystemClock.elapsedRealtime();
         boolean notModified = false;
         NetworkResponse j1Response;
         Cache.Entry cacheHeaders;
         // Error responses carry the body and status code but no headers.
         j1Response = new NetworkResponse(statusCode, body1, emptyData, false);
         BaseError brreKind = (BaseError) networkResponse.error;
         NetworkErrorType etlKind = null;
         if (brreKind != null) {
            etlKind = brreKind.detail;
         }

         if (etlKind == null) {
            throw new VolleyError();
         }

         // HttpCache labels every non-2xx status outside 4xx as SERVER_ERROR, so 304 arrives here.
         // It is answered from the request's cache entry, or with a null body and no headers if
         // there is no entry.
         if (etlKind == NetworkErrorType.SERVER_ERROR) {
            if (statusCode == 304) {
               cacheHeaders = request.getCacheEntry();
               if (cacheHeaders == null) {
                  SystemClock.elapsedRealtime();
                  List empty = Collections.emptyList();
                  if (empty == null) {
                     continue;
                  }

                  return new NetworkResponse(304, null, true, 0L, Collections.unmodifiableList((List<Header>) empty));
               } else {
                  cacheHeaders.responseHeaders.putAll(emptyData);
                  final Map response = cacheHeaders.responseHeaders;
                  SystemClock.elapsedRealtime();
                  if (response == null) {
                     continue;
                  }

                  // The cached header map is turned into Volley's Header list; an empty map yields
                  // the shared empty list.
                  Object list;
                  if (response.isEmpty()) {
                     list = Collections.emptyList();
                  } else {
                     list = new ArrayList(response.size());
                     Iterator setIterator = response.entrySet().iterator();

                     while (setIterator.hasNext()) {
                        Map.Entry entry = (Map.Entry) setIterator.next();
                        String headerName = (String) entry.getKey();
                        String headerValue = (String) entry.getValue();
                        ((List<Header>) list).add(new Header(headerName, headerValue));
                     }
                  }

                  if (list == null){
                     continue;
                  }

                  // Returns the cached body with notModified set and a network time of 0.
                  return new NetworkResponse(304, cacheHeaders.data, true, 0L, Collections.unmodifiableList((List<Header>) list));
               }
            } else if (statusCode == 504) {
               // A 504 is handled as lost connectivity and resent; it is also the status OkHttp
               // gives when a cache-only request finds nothing.
               ErrorDelivery.attemptRetry(request, new NoConnectionError());
               continue;
            } else {
               if (500 <= statusCode && statusCode < 600) {
                  notModified = true;
               }

               // Any other status of this kind, 5xx or not, ends the request with a ServerError
               // holding the header-less error response.
               if (notModified) {
                  throw new ServerError(j1Response);
               } else {
                  throw new ServerError(j1Response);
               }
            }
         } else if (etlKind == NetworkErrorType.NETWORK_ERROR) {
            // A failed body read and an error response without a body both arrive here and are
            // resent after attemptRetry.
            ErrorDelivery.attemptRetry(request, new NetworkError());
            continue;
         } else if (etlKind == NetworkErrorType.CLIENT_ERROR) {
            if (statusCode == 429) {
               // Too many requests: wait, then retry without forcing the cache.
               this.rateLimited = true;
               // Blocks the calling thread for 4.2 seconds before resending, while the retry policy
               // allows. Any other 4xx throws ClientError.
               ErrorDelivery.attemptRetry(request, new ClientError(j1Response));
               SystemClock.sleep(4200L);
               continue;
            } else {
               // Every 4xx other than 401, 403 and 429 fails at once, without a retry.
               throw new ClientError(j1Response);
            }
         } else if (etlKind == NetworkErrorType.AUTH_FAILURE_ERROR) {
            // A 401 or 403 is reported as an AuthFailureError and the request is sent again,
            // unless attemptRetry throws.
            ErrorDelivery.attemptRetry(request, new AuthFailureError(j1Response));
            continue;
         } else {
            // Any other kind throws a plain VolleyError.
            throw new VolleyError();
         }
      }
   }
}
