package app.cache2;

import android.content.Context;
import android.os.StatFs;

import h8.j0_2;

import java.io.File;

import app.http.f0_2;
import app.http.g0_2;

public final class DiskCacheAdapter implements h8.k_2 {
   // 0 when the delegate is an HttpCache, 1 when it is a g0_2 client.
   public int variant;
   public final Object delegate;

   /**
    * A mode of 1 selects "picasso-cache" with a plain client. Any other value selects
    * "releam-cache" with an HttpCache. A failed mkdirs is ignored.
    */
   public DiskCacheAdapter(Context context, int useTwoLevelCache) {
      if (useTwoLevelCache != 1) {
         w8.Checks.checkNotNullParameter(context, "context");
         File twoLevelCacheDir = new File(context.getApplicationContext().getCacheDir(), "releam-cache");
         if (!twoLevelCacheDir.exists()) {
            twoLevelCacheDir.mkdirs();
         }

         this.variant = 0;
         // Only the delegate of the temporary adapter is kept.
         this.delegate = new DiskCacheAdapter(twoLevelCacheDir, 0).delegate;
      } else {
         // Reading the field runs j0_2's static initialisation.
         StringBuilder unused = j0_2.a;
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
            // Uses one fiftieth of the whole volume. For example, 2 GiB gives 42949672 bytes,
            // which is kept as is.
            availableBytes = statFs.getBlockCountLong() * statFs.getBlockSizeLong() / 50L;
         } catch (IllegalArgumentException e) {
            // StatFs rejects an unusable path, so the minimum size is used.
            availableBytes = 5242880L;
         }

         // Clamps the size to between 5 MiB and 50 MiB. For example, 64 GiB / 50 ≈ 1.3 GiB becomes
         // 52428800.
         long cacheSize = Math.max(Math.min(availableBytes, 52428800L), 5242880L);
         this.variant = 0;
         this.delegate = new DiskCacheAdapter(defaultCacheDir, cacheSize, 0).delegate;
      } else {
         // Reading the field runs j0_2's static initialisation.
         StringBuilder unused = j0_2.a;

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

   /**
    * Only the HttpCache branch sets timeouts. The plain client gets the disk cache alone.
    */
   public DiskCacheAdapter(File defaultCacheDir, long maxSizeBytes, int useTwoLevelCache) {
      if (useTwoLevelCache != 1) {
         this.variant = 0;
         this.delegate = new HttpCache(defaultCacheDir, maxSizeBytes);
      } else {
         f0_2 clientBuilder = new f0_2();
         clientBuilder.k = new l9.h_2(defaultCacheDir, maxSizeBytes);
         this.variant = 1;
         this.delegate = new g0_2(clientBuilder);
      }

   }

   public DiskCacheAdapter(g0_2 client) {
      this.variant = 1;
      this.delegate = client;
   }

   public DiskCacheAdapter(HttpCache httpCache) {
      this.variant = 0;
      this.delegate = httpCache;
   }
}
