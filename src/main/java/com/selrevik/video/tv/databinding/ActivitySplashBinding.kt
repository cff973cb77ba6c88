/*
 * Looks up the splash layout's root container, ad image and countdown text once each.
 */
package com.selrevik.video.tv.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.selrevik.video.tv.gimy.R

class ActivitySplashBinding(val root: View) {
    /**
     * Any id missing from the layout throws NullPointerException at construction.
     */
    val clRoot: View = root.findViewById(R.id.cl_root)
    val adImage: ImageView = root.findViewById(R.id.ad_image)
    val tvCountdown: TextView = root.findViewById(R.id.tv_countdown)

    companion object {
        // Inflated with no parent, so the root's layout params come only when it is attached.
        fun inflate(inflater: LayoutInflater) = ActivitySplashBinding(inflater.inflate(R.layout.activity_splash, null))
    }
}
