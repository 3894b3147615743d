/*
 * Configures Glide through its app-module hook. Images are cached on disk in a "cache" directory,
 * with external storage preferred, capped at DISK_CACHE_SIZE. They are also cached in memory in an
 * LRU cache sized from the heap.
 */
package net.galrenix.www.common;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.engine.cache.ExternalPreferredCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.module.AppGlideModule;

@GlideModule
public class GalrenixGlideModule extends AppGlideModule {

    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes.
     */
    private final static int DISK_CACHE_SIZE = 10 * 1024 * 1024;

    // Memory cache uses an eighth of the available heap
    private final long maxMemory = Runtime.getRuntime().maxMemory();
    /**
     * Computed per instance when Glide creates the module; e.g. a 256 MB heap limit gives a 32 MB
     * memory cache.
     */
    private final long cacheSize = maxMemory / 8;

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        builder
                .setDiskCache(new ExternalPreferredCacheDiskCacheFactory(context, "cache", DISK_CACHE_SIZE))
                .setMemoryCache(new LruResourceCache(cacheSize));
    }
}
