/*
 * Supplies, on each invoke, a new ExoPlayer Log.Logger whose d, i, w and e calls pass tag and
 * message unchanged to the same-level xlog method.
 */
package com.selrevik.video.util.video

import com.google.android.exoplayer2.util.Log
import com.tencent.mars.xlog.Log as XLog

/** Makes the logger that routes ExoPlayer's log to xlog. */
class XlogLoggerFactory : () -> Log.Logger {
    override fun invoke(): Log.Logger = object : Log.Logger {
        override fun d(tag: String, message: String) = XLog.d(tag, message)
        override fun i(tag: String, message: String) = XLog.i(tag, message)
        override fun w(tag: String, message: String) = XLog.w(tag, message)
        override fun e(tag: String, message: String) = XLog.e(tag, message)
    }
}
