package app.cache2;

import android.content.Context;
import android.os.StatFs;
import android.os.SystemClock;

import j1.q_2;
import j1.r;
import j1.s_2;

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

import app.http.i0_2;
import app.http.n0_2;
import app.http.p0_2;
import app.http.x_2;

import q2.DateFormatLocal;

import q8.l_2;

import app.errors.BaseError;
import app.errors.NetworkErrorType;

/**
 * Executes requests through HttpCache. Retryable failures go to ErrorDelivery.attemptRetry, and
 * the request is then sent again.
 */
public final class CachingHttpStack implements j1.h_2 {
   public static final int DEFAULT_FLAG = 0;
   public boolean rateLimited;
   public final HttpCache cache;

   static {
      // Constructed only for its side effects. The instance is discarded.
      new ErrorDelivery(0, 0);
   }

   /**
    * Same sizing rule as DiskCacheAdapter: one fiftieth of the volume, clamped to 5–50 MiB.
    */
   public CachingHttpStack(Context context) {
      long availableBytes;
      File defaultCacheDir;
      defaultCacheDir = new File(context.getApplicationContext().getCacheDir(), "releam-cache");
      if (!defaultCacheDir.exists()) {
         defaultCacheDir.mkdirs();
      }

      try {
         StatFs statFs = new StatFs(defaultCacheDir.getAbsolutePath());
         availableBytes = statFs.getBlockCountLong() * statFs.getBlockSizeLong() / 50L;
      } catch (IllegalArgumentException e) {
         availableBytes = 5242880L;
      }

      new ArrayList<>();
      new ArrayList<>(64);
      availableBytes = Math.max(Math.min(availableBytes, 52428800L), 5242880L);
      this.cache = new HttpCache(defaultCacheDir, availableBytes);
   }

   @Override
   public final j1.k_2 a(NetworkRequest request) throws s_2 {
      SystemClock.elapsedRealtime();

      // The loop ends only by returning or throwing. Every continue sends the request again from
      // scratch.
      while(true) {
         l_2 emptyData = l_2.i;
         Map finalCacheHeaders = Collections.emptyMap();

         i0_2 requestBuilder = new i0_2();
         String url = request.q;
         w8.Checks.checkNotNullExpressionValue(url, "getUrl(...)");
         requestBuilder.f(url);
         Map headers = new HashMap();
         j1.b_2 cacheEntry = request.b0;
         if (cacheEntry != null) {
            String etag = cacheEntry.a;
            if (etag != null) {
               headers.put("If-None-Match", etag);
            }

            // Only a positive timestamp produces If-Modified-Since. Zero or negative means none is
            // sent.
            if (cacheEntry.b > 0L) {
               Date date = new Date(cacheEntry.b);
               DateFormatLocal dispatcher = HttpDefaults.DISPATCHER;
               DateFormat dateFormat = (DateFormat)dispatcher.get();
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
                  requestBuilder.c.a(key, value);
               }
            }
         }

         // Headers with a null value are left out.
         Iterator entryIterator = headers.keySet().iterator();

         while (entryIterator.hasNext()) {
            String key = (String) entryIterator.next();
            String s = (String) headers.get(key);
            if (s != null) {
               w8.Checks.checkNotNullParameter(key, "name");
               requestBuilder.c.a(key, s);
            }
         }

         boolean onlyRetrieveFromCache = false;
         if (request.a0 != null) {
            j1.e_2 retryPolicy = request.a0;
            // A retry policy value of 3 forces the cache-only control. This is skipped on the pass
            // right after a 429.
            if (retryPolicy != null && retryPolicy.a == 3) {
               onlyRetrieveFromCache = true;
            }
         }

         if (onlyRetrieveFromCache && !this.rateLimited) {
            l9.i_2 onlyCache;
            onlyCache = l9.i_2.n;
            requestBuilder.b(onlyCache);
         }

         // Cleared at once, so only a single pass skips the forced cache control.
         this.rateLimited = false;

         com.google.android.gms.internal.auth.k_2 networkResponse = null;
         try {
            HttpCache cache = this.cache;
            if (cache != null) {
               networkResponse = cache.execute(requestBuilder.a());
            }
         } catch (BaseError error) {
            NetworkErrorType errorType = error.detail;
            if (errorType == NetworkErrorType.TIMEOUT_ERROR) {
               ErrorDelivery.attemptRetry(request, new r());
            } else if (errorType == NetworkErrorType.NO_CONNECTION_ERROR) {
               ErrorDelivery.attemptRetry(request, new j1.l_2());
            }
            networkResponse = null;
         }

         // This is null when there is no cache or after a thrown error, so the request is resent.
         if (networkResponse == null) {
            continue;
         }

         n0_2 okHttpResponse = (n0_2) networkResponse.q;
         p0_2 body = okHttpResponse.V;
         byte[] body1;
         if (body != null) {
            try {
               // A body read timeout is retried like a request timeout. Other read failures mark
               // the response NETWORK_ERROR and leave the body null.
               body1 = body.b();
            } catch (SocketTimeoutException e) {
               ErrorDelivery.attemptRetry(request, new r());
               continue;
            } catch (IOException e) {
               BaseError errorBase4 = new BaseError(NetworkErrorType.NETWORK_ERROR, 0);
               networkResponse.O = errorBase4;
               body1 = null;
            } finally {
               // Runs on every path, including the continue above.
               body.close();
            }
         } else {
            // A missing body becomes an empty array, so the success path never returns null bytes.
            body1 = new byte[0];
         }

         BaseError errorBase = (BaseError) networkResponse.O;
         int statusCode = okHttpResponse.P;
         if (errorBase == null) {
            Comparator<String> comparator = String.CASE_INSENSITIVE_ORDER;
            // Case-insensitive keys let header lookups ignore case. A repeated header name keeps
            // its last value.
            TreeMap<String, String> responseHeaders = new TreeMap<>(comparator);
            x_2 headerList = okHttpResponse.U;
            if (headerList != null) {
               // Names and values are stored as pairs, so six entries mean three headers.
               int count = headerList.i.length / 2;
               for (int index = 0; index < count; index++) {
                  responseHeaders.put(headerList.e(index), headerList.j(index));
               }
            }
            SystemClock.elapsedRealtime();
            return new j1.k_2(statusCode, body1, responseHeaders, false);
         }

         SystemClock.elapsedRealtime();
         boolean notModified = false;
         j1.k_2 j1Response;
         j1.b_2 cacheHeaders;
         j1Response = new j1.k_2(statusCode, body1, (Map)emptyData, false);
         BaseError brreKind = (BaseError) networkResponse.O;
         NetworkErrorType etlKind = null;
         if (brreKind != null) {
            etlKind = brreKind.detail;
         }

         if (etlKind == null) {
            throw new s_2(0);
         }

         if (etlKind == NetworkErrorType.SERVER_ERROR) {
            // A 304 arrives here because HttpCache files it under SERVER_ERROR.
            if (statusCode == 304) {
               cacheHeaders = request.b0;
               if (cacheHeaders == null) {
                  SystemClock.elapsedRealtime();
                  List empty = Collections.emptyList();
                  if (empty == null) {
                     continue;
                  }

                  Collections.unmodifiableList((List)empty);
                  continue;
               } else {
                  cacheHeaders.d.putAll(emptyData);
                  final Map response = cacheHeaders.d;
                  SystemClock.elapsedRealtime();
                  if (response == null) {
                     continue;
                  }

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
                        ((List<j1.g_2>) list).add(new j1.g_2(headerName, headerValue));
                     }
                  }

                  if (list == null){
                     continue;
                  }

                  Collections.unmodifiableList((List) list);
                  continue;
               }
            } else if (statusCode == 504) {
               // A gateway timeout is retried as a lost connection.
               ErrorDelivery.attemptRetry(request, new j1.l_2());
               continue;
            } else {
               if (500 <= statusCode && statusCode < 600) {
                  notModified = true;
               }

               if (notModified) {
                  throw new q_2(j1Response);
               } else {
                  throw new q_2(j1Response);
               }
            }
         } else if (etlKind == NetworkErrorType.NETWORK_ERROR) {
            // Covers failures without a body and bodies that could not be read.
            ErrorDelivery.attemptRetry(request, new j1.j_2());
            continue;
         } else if (etlKind == NetworkErrorType.CLIENT_ERROR) {
            if (statusCode == 429) {
               // Too many requests: wait, then retry without forcing the cache.
               this.rateLimited = true;
               // Blocks the calling thread for 4.2 seconds before resending. Any other 4xx throws
               // j1.d_2.
               SystemClock.sleep(4200L);
               continue;
            } else {
               throw new j1.d_2(j1Response);
            }
         } else if (etlKind == NetworkErrorType.AUTH_FAILURE_ERROR) {
            // The failed response is passed along with the auth failure.
            ErrorDelivery.attemptRetry(request, new j1.a_2(j1Response));
            continue;
         } else {
            // Any other kind throws s_2(0).
            throw new s_2(0);
         }
      }
   }
}
