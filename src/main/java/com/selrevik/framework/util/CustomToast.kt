/*
 * Toast subclass whose make returns an ordinary Toast from makeText, not a CustomToast, taking
 * duration before text.
 */
package com.selrevik.framework.util

import android.content.Context
import android.widget.Toast

class CustomToast(context: Context) : Toast(context) {
    companion object {
        fun make(context: Context, duration: Int, text: String): Toast = makeText(context, text, duration)
    }
}
