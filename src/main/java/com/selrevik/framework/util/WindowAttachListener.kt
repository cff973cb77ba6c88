package com.selrevik.framework.util

import android.os.Build
import android.view.View
import android.view.Window
import android.view.WindowManager

/**
 * Sets the display cutout mode once the decor view is attached and its insets are known.
 */
class WindowAttachListener(private val window: Window) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) {
        v.removeOnAttachStateChangeListener(this)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && v.rootWindowInsets?.displayCutout != null) {
            val attr = window.attributes
            attr.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            window.attributes = attr
        }
    }

    override fun onViewDetachedFromWindow(v: View) {}
}
