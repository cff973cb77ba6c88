package com.selrevik.framework.util

import android.os.Build
import android.view.View
import android.view.Window

/**
 * Sets the display cutout mode once the decor view is attached and its insets are known.
 */
class WindowAttachListener(private val window: Window) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) {
        v.removeOnAttachStateChangeListener(this)
        if (Build.VERSION.SDK_INT >= 28 && v.rootWindowInsets?.displayCutout != null) {
            val attr = window.attributes
            androidx.core.app.w_2.l(attr)
            window.attributes = attr
        }
    }

    override fun onViewDetachedFromWindow(v: View) {}
}
