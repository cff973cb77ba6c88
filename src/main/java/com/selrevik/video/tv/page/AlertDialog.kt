/*
 * Builder-style wrapper that shows a platform AlertDialog wired to a DialogCallback's start, exit
 * and cancel hooks.
 */
package com.selrevik.video.tv.page

import android.content.Context
import com.selrevik.video.tv.page.fragment.DialogCallback

/**
 * The private constructor leaves the nested Builder as the only entry point.
 */
class AlertDialog private constructor() {
    class Builder {
        var title: String? = null
        var message: String? = null
        var negativeText: String? = null

        /**
         * The positive button exits; the negative one, shown only with a text, cancels.
         */
        fun show(context: Context, callback: DialogCallback) {
            val builder = android.app.AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton("退出") { _, _ -> callback.onExit() }
                .setOnCancelListener { callback.onCancel() }
            // A null negativeText leaves out the negative button; that button and a back cancel
            // both call onCancel.
            negativeText?.let { builder.setNegativeButton(it) { _, _ -> callback.onCancel() } }
            // The show listener goes on the built dialog, so onStart runs once it is on screen.
            builder.create().apply { setOnShowListener { callback.onStart() } }.show()
        }
    }
}
