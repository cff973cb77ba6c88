package androidx.constraintlayout.core.state

import com.google.android.exoplayer2.util.Log
import com.tencent.mars.xlog.Log as XLog

/** The app's lambdas merged by R8; kind 8 makes the logger that routes ExoPlayer's log to xlog. */
class h_2(private val kind: Int) : () -> Log.Logger {
    override fun invoke(): Log.Logger = when (kind) {
        8 -> object : Log.Logger {
            override fun d(tag: String, message: String) = XLog.d(tag, message)
            override fun i(tag: String, message: String) = XLog.i(tag, message)
            override fun w(tag: String, message: String) = XLog.w(tag, message)
            override fun e(tag: String, message: String) = XLog.e(tag, message)
        }
        else -> throw IllegalArgumentException("kind $kind")
    }
}
