/*
 * Toggles mute on the fragment's player: zero system volume unmutes, any other level mutes, and
 * then the button is redrawn.
 */
package com.selrevik.video.tv.page

import android.view.View

class VolumeToggleListener(private val fragment: MovieFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (fragment.videoPlayer().systemVolume == 0) {
            fragment.videoPlayer().unmute()
        } else {
            fragment.videoPlayer().mute()
        }
        fragment.updateVolumeButton()
    }
}
