package com.selrevik.framework.util

import android.os.Build
import androidx.annotation.ColorRes
import com.facebook.imagepipeline.core.e_2

object ColorUtils {

    fun getColor2(@ColorRes id: Int): Int {
        // Context.getColor is available from API 23; older versions use the deprecated Resources
        // lookup.
        return if (Build.VERSION.SDK_INT >= 23) {
            e_2.contextGetter().getColor(id)
        } else {
            @Suppress("DEPRECATION")
            e_2.contextGetter().resources.getColor(id)
        }
    }
}
