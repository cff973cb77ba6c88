/*
 * Binding for fragment_history exposing its RecyclerView.
 */
package com.selrevik.video.tv.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.selrevik.video.tv.gimy.R

class FragmentHistoryBinding(val root: View) {
    val recyclerView: RecyclerView = root.findViewById(R.id.recycler_view)

    companion object {
        // attachToRoot is false: the fragment manager adds the view itself, and parent only
        // supplies layout params.
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?) =
            FragmentHistoryBinding(inflater.inflate(R.layout.fragment_history, parent, false))
    }
}
