// Stand-in for Tencent Mars xlog's Log (not served here): hands every line on to android.util.Log.
package com.tencent.mars.xlog

object Log {
    @JvmStatic fun d(tag: String, msg: String) { android.util.Log.d(tag, msg) }
    @JvmStatic fun i(tag: String, msg: String) { android.util.Log.i(tag, msg) }
    @JvmStatic fun w(tag: String, msg: String) { android.util.Log.w(tag, msg) }
    @JvmStatic fun e(tag: String, msg: String, vararg obj: Any?) { android.util.Log.e(tag, if (obj.isEmpty()) msg else msg.format(*obj)) }
    @JvmStatic fun printErrStackTrace(tag: String, tr: Throwable, format: String) { android.util.Log.e(tag, format, tr) }
    @JvmStatic fun getSysInfo(): String = "os: Android ${android.os.Build.VERSION.RELEASE}, model: ${android.os.Build.MODEL}"
}
