/*
 * Selects and configures the video player core, either the Exo-based or the Ijk-based manager.
 * execute reads the player_core preference into useExoCore. The private setter of useExoCore
 * persists the value, logs it and calls setupPlayerCore, so every assignment reconfigures the
 * player. setPlayerCore is the public way to switch cores at runtime.
 */
package com.selrevik.video.tv.startup

import android.os.Handler
import android.os.Looper
import cache.ConfigHolder
import com.google.android.exoplayer2.ext.okhttp.OkHttpDataSource
import com.selrevik.video.tv.pref.PlayerPrefs
import com.selrevik.video.tv.utils.AppConfig
import com.selrevik.video.tv.utils.PlayerCallback
import com.selrevik.video.util.video.Exo2PlayerManager
import com.selrevik.video.util.video.ExoCacheManager
import com.selrevik.video.util.video.ExoComponentProvider
import com.selrevik.video.util.video.ExoDecoderSettings
import com.selrevik.video.util.video.ExoMediaSourceSupplier
import com.selrevik.video.util.video.XlogLoggerFactory
import com.shuyu.gsyvideoplayer.player.IjkPlayerManager
import com.shuyu.gsyvideoplayer.utils.GSYVideoType
import com.tencent.mars.xlog.Log
import app.network.ApiClient
import okhttp3.CacheControl
import player.PlayerConfig
import task.StartupTask
import tv.danmaku.ijk.media.exo2.ExoSourceManager
import video.VideoManager

object VideoComponentsInitTask : StartupTask("VideoComponentsInitTask", true, true) {
    fun setupPlayerCore(useExoCore: Boolean) {
        if (useExoCore) {
            ExoComponentProvider.playCacheSize = 10000000L
            ExoComponentProvider.setLoggerFactory(XlogLoggerFactory())

            // CacheControl.FORCE_NETWORK makes OkHttp skip its HTTP cache for the player's
            // requests.
            ExoComponentProvider.setHttpDataSourceFactory(
                OkHttpDataSource.Factory(ApiClient.okHttpClient).setCacheControl(
                    CacheControl.FORCE_NETWORK
                )
            )

            PlayerConfig.managerClass = Exo2PlayerManager::class.java
            ConfigHolder.cacheManagerClass = ExoCacheManager::class.java

            ExoSourceManager.setExoMediaSourceInterceptListener(ExoMediaSourceSupplier.getInstance())
            VideoManager.instance().optionList = ArrayList()
            // enable media codec and media codec texture
            GSYVideoType.enableMediaCodec()
            GSYVideoType.enableMediaCodecTexture()

            // The decoder mode comes from preferences only in TV mode, defaulting to 0 when unset.
            // Outside TV mode it is always 0.
            ExoDecoderSettings.setRenderMode(
                if (AppConfig.isTvMode()) PlayerPrefs.store.getInt("decoder_mode", 0) else 0
            )
        } else {
            PlayerConfig.managerClass = IjkPlayerManager::class.java
            if (!AppConfig.isTvMode()) {
                IjkPlayerManager.logLevel = 8
            }
            // The switch task runs later on the main thread, after setupPlayerCore has returned;
            // only the Ijk branch posts it.
            Handler(Looper.getMainLooper())
                .post(SwitchPlayerCoreTask(useExoCore))
        }
    }

    var useExoCore: Boolean = false
        /**
         * Assigning the same value again still rewrites the preference and reruns setupPlayerCore.
         */
        private set(value) {
            field = value
            Log.d("VideoComponentsInitTask", "user exo core config : $value")
            PlayerPrefs.store.putInt("player_core", if (value) 1 else 0)
            setupPlayerCore(value)
        }

    /**
     * A hash set, so adding the same PlayerCallback twice keeps only one entry.
     */
    val listeners = hashSetOf<PlayerCallback>()

    fun setPlayerCore(useExo: Boolean) {
        useExoCore = useExo
    }

    override fun execute() {
        // A missing preference defaults to 1, so the Exo core is used on first run. Any stored
        // value other than 1 selects Ijk.
        useExoCore = PlayerPrefs.store.getInt("player_core", 1) == 1
    }
}
