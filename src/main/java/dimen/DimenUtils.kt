package dimen

import screen.SizeUtils

object DimenUtils {
    /**
     * Scales a size given for a 1920 px wide design to this screen's width.
     */
    fun scale(px: Int) = px * SizeUtils.screenWidth() / 1920
}
