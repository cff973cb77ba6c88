/*
 * Shows short text toasts from any thread by posting them to a handler on the main looper when the
 * caller is not already on it.
 */
package com.selrevik.framework.util

import android.os.Handler
import android.os.Looper
import android.widget.Toast

object ToastUtils {

    private val mainHandler = Handler(Looper.getMainLooper())

    fun showToast(msg: String) {
        showToastOnUiThread(msg)
    }

    private fun showToastOnUiThread(msg: String) {
        // On the main thread the toast is shown at once; on any other thread, including one with
        // no looper, it is queued for the main thread.
        val offMainThread = Looper.myLooper() != Looper.getMainLooper()
        if (offMainThread) {
            mainHandler.post { CustomToast.make(AppContext.get(), Toast.LENGTH_SHORT, msg).show() }
        } else {
            CustomToast.make(AppContext.get(), Toast.LENGTH_SHORT, msg).show()
        }
    }
}
