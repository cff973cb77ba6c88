/*
 * Runs keyword searches a page at a time into a leanback grid: each reply replaces the trailing
 * footer with its series plus a new LOAD_MORE footer, and nextKey carries the cursor between
 * pages. onSearchClick resets list, cursor and paging; startSearch and the grid's load-more
 * callback both go through load.
 */
package com.selrevik.video.tv.page

import android.os.Bundle
import android.widget.TextView
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ClassPresenterSelector
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.lifecycle.lifecycleScope
import app.search.FooterAction
import com.selrevik.framework.util.ToastUtils
import com.selrevik.video.bean.parcel.Series
import com.selrevik.video.tv.gimy.R
import com.selrevik.video.tv.page.base.TvBaseActivity
import com.selrevik.video.tv.page.presenter.SeriesPresenter
import com.selrevik.video.tv.page.presenter.TypeFooterPresenter
import com.selrevik.video.tv.vm.repo.HistoryRepository
import com.selrevik.video.tv.widgets.VerticalGridView
import kotlinx.coroutines.launch

class SearchActivity : TvBaseActivity() {
    var searchTriggered = false
    /**
     * Set in onCreate; reading it before that throws.
     */
    lateinit var mSearchKeyTextView: TextView
    private lateinit var grid: VerticalGridView
    private val rows = ArrayObjectAdapter(
        ClassPresenterSelector().addClassPresenter(Series::class.java, SeriesPresenter())
            .addClassPresenter(FooterAction::class.java, TypeFooterPresenter())
    )
    /**
     * Null asks for the first page; every successful reply replaces it.
     */
    private var nextKey: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search)
        mSearchKeyTextView = findViewById(R.id.search_key)
        grid = findViewById(R.id.grid)
        grid.adapter = ItemBridgeAdapter(rows)
        grid.loadMoreListener = VerticalGridView.LoadMoreListener {
            ToastUtils.showToast("加载中...")
            load()
        }
        findViewById<TextView>(R.id.btn_search).setOnClickListener(MultiClickListener(this, 1))
    }

    /**
     * A new search starts from its first page.
     */
    fun onSearchClick() {
        rows.clear()
        nextKey = null
        // Load-more stays off until a reply sets it from page.more.
        grid.canLoadMore = false
    }

    fun startSearch() = load()

    private fun load() {
        // Read before launching, so edits made while the request runs do not change this page.
        val keyword = mSearchKeyTextView.text.toString()
        lifecycleScope.launch {
            // A failed request returns without touching rows, so the old footer and key stay.
            val page = runCatching { HistoryRepository.api.search(keyword, nextKey) }.getOrNull() ?: return@launch
            // Drops the previous footer so just one ends the list: 20 series plus a footer become
            // 20, then a second page of 20 plus a footer gives 41 rows.
            if (rows.size() > 0) rows.removeItems(rows.size() - 1, 1)
            rows.addAll(rows.size(), page.list.orEmpty())
            rows.add(FooterAction.LOAD_MORE)
            nextKey = page.nextKey
            // A reply with more false stops further load-more calls, though its nextKey is still
            // stored.
            grid.canLoadMore = page.more
        }
    }
}
