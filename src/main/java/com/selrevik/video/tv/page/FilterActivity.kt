/*
 * Wires a leanback grid to an ArrayObjectAdapter that FilterViewModel feeds: each emitted page is
 * appended and followed by a footer row whose two buttons share a FilterPagingClickListener. The
 * condition must be set on the view model before loadNextPage runs.
 */
package com.selrevik.video.tv.page

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ClassPresenterSelector
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.leanback.widget.Presenter
import app.search.FooterAction
import com.selrevik.video.bean.parcel.Series
import com.selrevik.video.tv.databinding.ActivityFilterBinding
import com.selrevik.video.tv.gimy.R
import com.selrevik.video.tv.page.base.TvBaseActivity
import com.selrevik.video.tv.page.presenter.SeriesPresenter
import com.selrevik.video.tv.vm.FilterViewModel

/**
 * The series matching the "condition" extra, a page at a time, each page ending in a paging row.
 */
class FilterActivity : TvBaseActivity() {
    /**
     * Assigned in onCreate; binding() throws before that.
     */
    private lateinit var filterBinding: ActivityFilterBinding
    private val filterViewModel by viewModels<FilterViewModel>()
    /**
     * Only Series and FooterAction items have presenters registered, chosen by the item's class.
     */
    private val rows = ArrayObjectAdapter(
        ClassPresenterSelector().addClassPresenter(Series::class.java, SeriesPresenter())
            .addClassPresenter(FooterAction::class.java, PagingRowPresenter())
    )

    /**
     * These accessors expose private state to code that is handed this activity.
     */
    fun binding() = filterBinding

    fun viewModel() = filterViewModel

    fun rowsAdapter() = rows

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        filterBinding = ActivityFilterBinding.inflate(layoutInflater)
        setContentView(filterBinding.root)
        filterBinding.recyclerView.adapter = ItemBridgeAdapter(rows)
        // A page of 20 series adds 21 rows: the 20 series, then one LOAD_MORE footer.
        filterViewModel.page.observe(this) {
            rows.addAll(rows.size(), it)
            rows.add(FooterAction.LOAD_MORE)
        }
        // A missing extra becomes an empty condition, not null; set before the request that
        // follows so the first page uses it.
        filterViewModel.condition = intent.getStringExtra("condition").orEmpty()
        filterViewModel.loadNextPage()
    }

    /**
     * Inner so it can use the activity's layoutInflater and pass this activity to the listener.
     */
    private inner class PagingRowPresenter : Presenter() {
        override fun onCreateViewHolder(parent: ViewGroup) = ViewHolder(
            layoutInflater.inflate(R.layout.item_filter_footer, parent, false).apply {
                val listener = FilterPagingClickListener(this@FilterActivity)
                findViewById<View>(R.id.cl_back_to_top).setOnClickListener(listener)
                findViewById<View>(R.id.cl_next_page).setOnClickListener(listener)
            })

        /**
         * Binding does nothing: the footer has no per-item content.
         */
        override fun onBindViewHolder(viewHolder: ViewHolder, item: Any) {}
        override fun onUnbindViewHolder(viewHolder: ViewHolder) {}
    }
}
