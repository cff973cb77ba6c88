// Stands in for GSYVideoPlayer's IPlayerManager and, as d_2, its IjkPlayerManager: IJK's native player
// can't be had, so d_2 only logs.
package com.shuyu.gsyvideoplayer.player

import android.content.Context
import android.util.Log
import android.view.SurfaceHolder

interface IPlayerManager {
    fun play(context: Context, url: String, positionMs: Long, display: SurfaceHolder)
    fun release()
}

class d_2 : IPlayerManager {
    override fun play(context: Context, url: String, positionMs: Long, display: SurfaceHolder) {
        Log.w("IjkPlayerManager", "no IJK player (log level $d), $url not played")
    }

    override fun release() {}

    companion object {
        @JvmStatic
        var d = 0
    }
}
