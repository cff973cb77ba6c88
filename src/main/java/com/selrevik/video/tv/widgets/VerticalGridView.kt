package com.selrevik.video.tv.widgets

import android.content.Context
import android.util.AttributeSet

/**
 * A grid that knows whether its list has more pages and who loads them.
 */
class VerticalGridView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    androidx.leanback.widget.VerticalGridView(context, attrs) {
    fun interface LoadMoreListener {
        fun onLoadMore()
    }

    var canLoadMore = false
    var loadMoreListener: LoadMoreListener? = null
}
