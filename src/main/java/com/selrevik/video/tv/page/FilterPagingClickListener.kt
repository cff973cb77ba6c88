/*
 * Handles the filter page's back-to-top and next-page buttons, acting through the activity's
 * binding, view model and rows adapter.
 */
package com.selrevik.video.tv.page

import android.view.View
import com.selrevik.framework.util.ToastUtils
import com.selrevik.video.tv.gimy.R

class FilterPagingClickListener(private val activity: FilterActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        when (v.id) {
            R.id.cl_back_to_top -> {
                activity.binding().recyclerView.scrollToPosition(0)
            }
            R.id.cl_next_page -> {
                if (activity.viewModel().hasMore) {
                    // Drops the final row, for example index 4 of 5, before asking the view model
                    // for the next page.
                    activity.rowsAdapter().removeItems(activity.rowsAdapter().size() - 1, 1)
                    activity.viewModel().loadNextPage()
                } else {
                    ToastUtils.showToast("没有更多了")
                }
            }
        }
    }
}
