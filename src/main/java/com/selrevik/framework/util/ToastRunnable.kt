/*
 * Shows a short custom toast that uses a caller-supplied view and position when run, so the work
 * can be posted to a handler.
 */
package com.selrevik.framework.util

import android.view.View
import android.widget.Toast

class ToastRunnable(private val gravity: Int, private val view: View, private val xOffset: Int, private val yOffset: Int) : Runnable {

    private val duration: Int = Toast.LENGTH_SHORT
    override fun run() {
        (CustomToast(AppContext.get())).apply {
            // The gravity and offsets are applied before the view is attached and the toast is
            // shown.
            setGravity(this@ToastRunnable.gravity, this@ToastRunnable.xOffset, this@ToastRunnable.yOffset)
            view = this@ToastRunnable.view
            this.duration = this@ToastRunnable.duration
            show()
        }
    }
}
