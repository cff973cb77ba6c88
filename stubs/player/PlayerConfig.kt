// Stands in for GSYVideoPlayer's PlayerFactory: the player core class VideoManager creates.
package player

import com.shuyu.gsyvideoplayer.player.IPlayerManager
import com.shuyu.gsyvideoplayer.player.IjkPlayerManager

object PlayerConfig {
    var managerClass: Class<out IPlayerManager> = IjkPlayerManager::class.java
}
