// Stands in for GSYVideoPlayer's GSYVideoManager: plays through the registered player core.
package video

import android.content.Context
import android.view.SurfaceHolder
import com.shuyu.gsyvideoplayer.player.IPlayerManager
import player.PlayerConfig

object VideoManager {
    /**
     * Never handed to the core here; GSYVideoManager passes its options to each player it starts.
     */
    var optionList: List<Any> = emptyList()
    var player: IPlayerManager? = null
        private set

    fun instance() = this

    fun play(context: Context, url: String, positionMs: Long, display: SurfaceHolder) {
        release()
        player = PlayerConfig.managerClass.getDeclaredConstructor().newInstance()
            .apply { play(context, url, positionMs, display) }
    }

    fun release() {
        player?.release()
        player = null
    }
}
