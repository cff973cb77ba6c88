/*
 * View lookups for one resolution choice row: its container and its label.
 */
package com.selrevik.video.tv.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.selrevik.video.tv.gimy.R

class ItemResolutionBinding(val root: View) {
    val container: View = root.findViewById(R.id.container)
    val tvResolution: TextView = root.findViewById(R.id.tv_resolution)

    companion object {
        // parent is non-null, so the row gets the list's layout params but stays unattached until
        // the adapter adds it.
        fun inflate(inflater: LayoutInflater, parent: ViewGroup) =
            ItemResolutionBinding(inflater.inflate(R.layout.item_resolution, parent, false))
    }
}
