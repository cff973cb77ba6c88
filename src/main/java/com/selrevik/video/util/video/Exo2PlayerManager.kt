/*
 * Player manager that builds an ExoPlayer for each play call. The player renders into the given
 * surface and starts at the given position. Its media source comes from ExoSourceManager, and
 * release frees the player.
 */
package com.selrevik.video.util.video

import android.content.Context
import android.view.SurfaceHolder
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlayer
import com.shuyu.gsyvideoplayer.player.IPlayerManager
import tv.danmaku.ijk.media.exo2.ExoSourceManager

class Exo2PlayerManager : IPlayerManager {
    private var player: ExoPlayer? = null

    override fun play(context: Context, url: String, positionMs: Long, display: SurfaceHolder) {
        // The extension mode is read at each play, so a change through setRenderMode applies from
        // the next play on.
        val renderers = DefaultRenderersFactory(context).setExtensionRendererMode(ExoDecoderSettings.extensionRendererMode)
        player = ExoPlayer.Builder(context, renderers).build().apply {
            setMediaSource(ExoSourceManager.getMediaSource(context, url), positionMs)
            setVideoSurfaceHolder(display)
            // The player starts by itself once prepare has finished buffering.
            playWhenReady = true
            prepare()
        }
    }

    /**
     * After release the field is null, so calling release again does nothing.
     */
    override fun release() {
        player?.release()
        player = null
    }
}
