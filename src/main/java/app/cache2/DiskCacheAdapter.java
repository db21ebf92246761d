/*
 * Adapts an OkHttp client to Picasso's Downloader. In variant 0 the client is taken from an
 * HttpCache, which has fixed timeouts; in variant 1 it is a plain client with its own disk cache.
 * The constructors chain: the Context one picks the "releam-cache" or "picasso-cache" directory
 * under the app cache directory, the File one sizes the cache from the volume, and the
 * File-and-size one builds the delegate. Each outer constructor copies the delegate of a temporary
 * adapter. load casts the delegate according to variant, so both fields must always be set
 * together.
 */
package app.cache2;

import android.content.Context;
import android.os.StatFs;

import com.squareup.picasso.Downloader;

import java.io.File;
import java.io.IOException;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class DiskCacheAdapter implements Downloader {
   // 0 when the delegate is an HttpCache, 1 when it is a g0_2 client.
   public int variant;
   public final Object delegate;

   /**
    * Any value other than 1 selects the HttpCache variant.
    */
   public DiskCacheAdapter(Context context, int useTwoLevelCache) {
      if (useTwoLevelCache != 1) {
         w8.Checks.checkNotNullParameter(context, "context");
         File twoLevelCacheDir = new File(context.getApplicationContext().getCacheDir(), "releam-cache");
         if (!twoLevelCacheDir.exists()) {
            twoLevelCacheDir.mkdirs();
         }

         this.variant = 0;
         this.delegate = new DiskCacheAdapter(twoLevelCacheDir, 0).delegate;
      } else {
         File defaultCacheDir = new File(context.getApplicationContext().getCacheDir(), "picasso-cache");
         if (!defaultCacheDir.exists()) {
            defaultCacheDir.mkdirs();
         }

         this.variant = 1;
         this.delegate = new DiskCacheAdapter(defaultCacheDir, 1).delegate;
      }

   }

   public DiskCacheAdapter(File defaultCacheDir, int useTwoLevelCache) {
      if (useTwoLevelCache != 1) {
         long availableBytes;
         try {
            StatFs statFs = new StatFs(defaultCacheDir.getAbsolutePath());
            // Sized as in CachingHttpStack: 2% of the volume, clamped to 5–50 MiB, with 5 MiB used
            // when StatFs rejects the path.
            availableBytes = statFs.getBlockCountLong() * statFs.getBlockSizeLong() / 50L;
         } catch (IllegalArgumentException e) {
            availableBytes = 5242880L;
         }

         long cacheSize = Math.max(Math.min(availableBytes, 52428800L), 5242880L);
         this.variant = 0;
         this.delegate = new DiskCacheAdapter(defaultCacheDir, cacheSize, 0).delegate;
      } else {
         long availableBytes;
         long cacheSize;
         try {
            StatFs statFs = new StatFs(defaultCacheDir.getAbsolutePath());
            availableBytes = statFs.getBlockCountLong() * statFs.getBlockSizeLong() / 50L;
         } catch (IllegalArgumentException e) {
            availableBytes = 5242880L;
         }

         cacheSize = Math.max(Math.min(availableBytes, 52428800L), 5242880L);
         this.variant = 1;
         this.delegate = new DiskCacheAdapter(defaultCacheDir, cacheSize, 1).delegate;
      }

   }

   public DiskCacheAdapter(File defaultCacheDir, long maxSizeBytes, int useTwoLevelCache) {
      if (useTwoLevelCache != 1) {
         this.variant = 0;
         // Variant 1 below keeps OkHttp's default timeouts, unlike the HttpCache client, which
         // uses 10, 20 and 30 seconds.
         this.delegate = new HttpCache(defaultCacheDir, maxSizeBytes);
      } else {
         OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
         clientBuilder.cache(new Cache(defaultCacheDir, maxSizeBytes));
         this.variant = 1;
         this.delegate = clientBuilder.build();
      }

   }

   public DiskCacheAdapter(OkHttpClient client) {
      this.variant = 1;
      this.delegate = client;
   }

   public DiskCacheAdapter(HttpCache httpCache) {
      this.variant = 0;
      this.delegate = httpCache;
   }

   /**
    * Fetches an image for Picasso through the client this adapter wraps.
    */
   @Override
   public Response load(Request request) throws IOException {
      // Variant 0 reuses HttpCache's client, so image fetches share its timeouts and disk cache;
      // the call runs synchronously on the calling thread.
      OkHttpClient client = variant == 0 ? ((HttpCache) delegate).cache : (OkHttpClient) delegate;
      return client.newCall(request).execute();
   }

   /**
    * Nothing is closed here, so the client and its cache stay open.
    */
   @Override
   public void shutdown() {
   }
}
