/*
 * Resolves a color resource to its ARGB value through the application context, choosing the API by
 * platform version.
 */
package com.selrevik.framework.util

import android.os.Build
import androidx.annotation.ColorRes

object ColorUtils {

    fun getColor(@ColorRes id: Int): Int {
        // From API 23 the context lookup is used; older devices fall back to the deprecated
        // Resources call.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AppContext.get().getColor(id)
        } else {
            @Suppress("DEPRECATION")
            AppContext.get().resources.getColor(id)
        }
    }
}
