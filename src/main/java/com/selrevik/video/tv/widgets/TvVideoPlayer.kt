/*
 * Frame that plays a PlayableItem on its own SurfaceView through the shared VideoManager, and
 * mutes by changing the device's music stream volume. That volume affects the whole device, not
 * just this view.
 */
package com.selrevik.video.tv.widgets

import android.content.Context
import android.media.AudioManager
import android.util.AttributeSet
import android.view.SurfaceView
import android.widget.FrameLayout
import media.PlayableItem
import video.VideoManager

class TvVideoPlayer(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private val surface = SurfaceView(context).also { addView(it) }
    private val audio = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    /**
     * Stays 0 until mute is first called.
     */
    private var unmutedVolume = 0

    val systemVolume: Int
        get() = audio.getStreamVolume(AudioManager.STREAM_MUSIC)

    fun play(item: PlayableItem) = VideoManager.instance().play(context, item.url, item.startPosition, surface.holder)

    fun release() = VideoManager.instance().release()

    fun mute() {
        // Saves the current volume before setting it to 0.
        unmutedVolume = systemVolume
        setVolume(0)
    }

    /**
     * The saved volume is raised to at least 1, so unmuting after a save of 0, or without any
     * mute, still makes sound.
     */
    fun unmute() = setVolume(unmutedVolume.coerceAtLeast(1))

    /**
     * Flags 0 means no volume UI is shown.
     */
    private fun setVolume(volume: Int) = audio.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0)
}
