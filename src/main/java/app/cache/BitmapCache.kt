package app.cache

import android.app.ActivityManager
import android.content.Context
import android.content.pm.ApplicationInfo
import android.graphics.Bitmap
import com.squareup.picasso.Cache
import app.storage.ImageCacheUtils

/**
 * LRU cache of bitmaps bounded by total byte size, where each bitmap's size comes from
 * ImageCacheUtils.getBitmapSize.
 */
class BitmapCache(context: Context) : Cache {
    val entries: MutableMap<String, Bitmap>
    private val maxSizeBytes: Int
    var currentSize: Int = 0

    init {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val memoryClass = if (context.applicationInfo.flags and ApplicationInfo.FLAG_LARGE_HEAP != 0)
            activityManager.largeMemoryClass
        else
            activityManager.memoryClass
        // memoryClass is in megabytes. With 256, maxMemory is 268,435,456 bytes and the cache gets
        // 38,347,922 of them.
        val maxMemory = 1024L * 1024L * memoryClass
        // Use 1/7th of the available memory for this memory cache.
        val cacheSize = (maxMemory / 7).toInt()

        // Access order: each get moves its entry to the end, so iteration starts at the least
        // recently used entry, which trimToSize evicts first.
        this.entries = LinkedHashMap(0, 0.75f, true)
        maxSizeBytes = cacheSize

        if (maxSizeBytes <= 0) {
            throw IllegalArgumentException("Max size must be positive.")
        }
    }


    /**
     * Caches bitmap for the specified key.
     */
    override fun set(key: String?, bitmap: Bitmap?) {
        if (key == null || bitmap == null) {
            throw NullPointerException("key == null || bitmap == null")
        }

        val sizeDelta = ImageCacheUtils.getBitmapSize(bitmap)

        // A bitmap larger than the whole cache is not stored and evicts nothing; an older entry
        // under the same key stays in place.
        if (sizeDelta > this.maxSizeBytes) {
            return
        }

        synchronized(this) {
            // add new entry to size count
            currentSize += sizeDelta

            // if an old entry was found for the same key, remove its size from the count
            val previous = entries.put(key, bitmap)
            if (previous != null) {
                currentSize -= ImageCacheUtils.getBitmapSize(previous)
            }
        }

        trimToSize(this.maxSizeBytes)
    }

    /**
     * Remove LRU entries until the cache size is at the target size or smaller.
     *
     * @param maxSize Desired max size
     */
    fun trimToSize(maxSize: Int) {
        while (true) {
            var key: String? = null
            var value: Bitmap? = null
            synchronized(this) {
                // A negative size, or a nonzero size with no entries, means a bitmap's size was
                // counted differently when added and when removed.
                if (currentSize < 0 || entries.isEmpty() && currentSize != 0) {
                    throw IllegalStateException(
                            BitmapCache::class.java!!.name + ".sizeOf() is reporting inconsistent results!"
                    )
                }

                if (currentSize <= maxSize || entries.isEmpty()) {
                    return
                }

                // The lock is held for one eviction at a time, so other threads can use the cache
                // between steps.
                val toEvict = entries.entries.iterator().next()
                key = toEvict.key
                value = toEvict.value
                entries.remove(key)
                currentSize -= ImageCacheUtils.getBitmapSize(value!!)
            }
        }
    }

    /**
     * Returns the cached bitmap for the key, or null if there is none.
     */
    override operator fun get(key: String?): Bitmap? {
        if (key == null) {
            throw NullPointerException("key == null")
        }

        synchronized(this) {
            val bitmap = entries[key] ?: return null
            return bitmap
        }
    }

    /**
     * Maximum size in bytes this cache is allowed to expand to before LRU
     * entries are evicted.
     */
    override fun maxSize(): Int {
        return this.maxSizeBytes
    }

    /**
     * Current size in bytes of cached bitmaps.
     */
    override fun size(): Int {
        return currentSize
    }

    /**
     * Evicts every entry.
     */
    override fun clear() {
        trimToSize(-1)
    }

    /**
     * Evicts the entries whose key starts with keyPrefix, as Picasso asks when an image changes.
     */
    override fun clearKeyUri(keyPrefix: String?) {
        if (keyPrefix == null) return
        synchronized(this) {
            val iterator = entries.entries.iterator()
            while (iterator.hasNext()) {
                val entry = iterator.next()
                if (entry.key.startsWith(keyPrefix)) {
                    currentSize -= ImageCacheUtils.getBitmapSize(entry.value)
                    iterator.remove()
                }
            }
        }
    }
}
