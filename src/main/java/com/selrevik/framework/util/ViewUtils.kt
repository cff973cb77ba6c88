/*
 * Shows a view or takes it out of layout with GONE, never INVISIBLE.
 */
package com.selrevik.framework.util

import android.view.View

object ViewUtils {
    fun setVisible(view: View, visible: Boolean) {
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
