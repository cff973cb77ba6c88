// Stands in for GSYVideoPlayer-exo2's ExoSourceManager and its listener: the MediaSource for a url,
// asking the listener first.
package tv.danmaku.ijk.media.exo2

import android.content.Context
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.source.MediaSource

interface ExoMediaSourceInterceptListener {
    fun getMediaSource(context: Context, url: String): MediaSource?
}

object ExoSourceManager {
    private var listener: ExoMediaSourceInterceptListener? = null

    fun setExoMediaSourceInterceptListener(listener: ExoMediaSourceInterceptListener?) {
        this.listener = listener
    }

    fun getMediaSource(context: Context, url: String): MediaSource = listener?.getMediaSource(context, url)
        ?: DefaultMediaSourceFactory(context).createMediaSource(MediaItem.fromUri(url))
}
