/*
 * Shared ExoPlayer wiring. Media sources read through a single SimpleCache in cacheDir/exo, and on
 * a miss they fetch through a replaceable HTTP data-source factory. The cache size and decoder
 * extension mode are process-wide settings, read when the cache or a player is created.
 * ExoMediaSourceSupplier plugs these sources into the player library as its media-source
 * interceptor.
 */
package com.selrevik.video.util.video

import android.content.Context
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.database.StandaloneDatabaseProvider
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.google.android.exoplayer2.util.Log
import com.shuyu.gsyvideoplayer.cache.ICacheManager
import tv.danmaku.ijk.media.exo2.ExoMediaSourceInterceptListener
import java.io.File

object ExoComponentProvider {
    /**
     * 512 shl 20 is 536,870,912 bytes, or 512 MiB. It is read only when the cache is first built,
     * so later changes do not resize it.
     */
    var playCacheSize = 512L shl 20
    /**
     * The default HTTP factory is used until setHttpDataSourceFactory replaces it.
     */
    private var httpFactory: HttpDataSource.Factory = DefaultHttpDataSource.Factory()

    /**
     * The factory is called once, right away, and its logger is installed globally.
     */
    fun setLoggerFactory(factory: () -> Log.Logger) = Log.setLogger(factory())

    fun setHttpDataSourceFactory(factory: HttpDataSource.Factory) {
        httpFactory = factory
    }

    /**
     * Reads go to the cache first, then to the upstream source, which uses the current HTTP
     * factory for network URIs.
     */
    fun dataSourceFactory(context: Context): DataSource.Factory = CacheDataSource.Factory()
        .setCache(ExoCacheManager.cache(context))
        .setUpstreamDataSourceFactory(DefaultDataSource.Factory(context, httpFactory))
}

object ExoDecoderSettings {
    /** DefaultRenderersFactory's extension renderer mode: 0 off, 1 on, 2 prefer. */
    var extensionRendererMode = 0

    /**
     * Affects players built after this call.
     */
    fun setRenderMode(mode: Int) {
        extensionRendererMode = mode
    }
}

object ExoMediaSourceSupplier : ExoMediaSourceInterceptListener {
    /**
     * Returns the object itself, for callers that expect an instance getter.
     */
    fun getInstance() = this

    /**
     * DefaultMediaSourceFactory infers the source type, such as HLS or progressive, from the URI.
     */
    override fun getMediaSource(context: Context, url: String) =
        DefaultMediaSourceFactory(ExoComponentProvider.dataSourceFactory(context)).createMediaSource(MediaItem.fromUri(url))
}

class ExoCacheManager : ICacheManager {
    companion object {
        // SimpleCache locks its folder: one per process
        private var cache: SimpleCache? = null

        /**
         * Synchronized so that concurrent first calls cannot build two caches on the locked
         * folder. Only the first caller's context sets the folder, and later contexts are ignored.
         */
        @Synchronized
        fun cache(context: Context) = cache ?: SimpleCache(
            File(context.cacheDir, "exo"), LeastRecentlyUsedCacheEvictor(ExoComponentProvider.playCacheSize),
            StandaloneDatabaseProvider(context)
        ).also { cache = it }
    }
}
