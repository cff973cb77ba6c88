/*
 * Binding for activity_filter exposing its grid; inflate passes no parent, so the root gets layout
 * params only when attached.
 */
package com.selrevik.video.tv.databinding

import android.view.LayoutInflater
import android.view.View
import androidx.leanback.widget.VerticalGridView
import com.selrevik.video.tv.gimy.R

class ActivityFilterBinding(val root: View) {
    /**
     * Throws NullPointerException at construction if the layout lacks this id.
     */
    val recyclerView: VerticalGridView = root.findViewById(R.id.recycler_view)

    companion object {
        fun inflate(inflater: LayoutInflater) = ActivityFilterBinding(inflater.inflate(R.layout.activity_filter, null))
    }
}
