// Stands in for GSYVideoPlayer's IPlayerManager and IjkPlayerManager: IJK's native player can't be
// had, so IjkPlayerManager only logs.
package com.shuyu.gsyvideoplayer.player

import android.content.Context
import android.util.Log
import android.view.SurfaceHolder

interface IPlayerManager {
    fun play(context: Context, url: String, positionMs: Long, display: SurfaceHolder)
    fun release()
}

class IjkPlayerManager : IPlayerManager {
    override fun play(context: Context, url: String, positionMs: Long, display: SurfaceHolder) {
        Log.w("IjkPlayerManager", "no IJK player (log level $logLevel), $url not played")
    }

    override fun release() {}

    companion object {
        @JvmStatic
        var logLevel = 0
    }
}
