package com.selrevik.framework.util

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.facebook.imagepipeline.core.e_2

object ToastUtils {

    private val mainHandler = Handler(Looper.getMainLooper())

    fun showToast(msg: String) {
        showToastOnUiThread(msg)
    }

    private fun showToastOnUiThread(msg: String) {
        // Calls from other threads are posted to the main looper, so their toast appears later.
        val offMainThread = Looper.myLooper() != Looper.getMainLooper()
        if (offMainThread) {
            mainHandler.post { CustomToast.make(e_2.contextGetter(), Toast.LENGTH_SHORT, msg).show() }
        } else {
            CustomToast.make(e_2.contextGetter(), Toast.LENGTH_SHORT, msg).show()
        }
    }
}
