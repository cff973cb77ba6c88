/*
 * Fragment that lists the watch history as paged rows with a footer. The list comes from
 * HistoryViewModel's historyFlow. Changes to the shown list are sent as ListChange events through
 * viewModel.handleEvent. Deletions also call the history API, and the row is restored when that
 * call does not succeed.
 */
package com.selrevik.video.tv.page.fragment

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.exoplayer2.source.hls.ActionRunnable
import com.selrevik.video.bean.parcel.Series
import com.selrevik.video.tv.databinding.FragmentHistoryBinding
import com.selrevik.video.tv.page.adapter.CommonFooterAdapter
import com.selrevik.video.tv.vm.HistoryViewModel
import com.selrevik.video.tv.vm.ListChange
import com.selrevik.video.tv.vm.repo.HistoryRepository
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * The watch history. Its footer turns on edit mode, in which a click removes a row.
 */
class Favorites : Fragment() {
    lateinit var binding: FragmentHistoryBinding
    /**
     * Gates row clicks, and it decides which event updateEditMode sends.
     */
    var editMode = false
    private val viewModel by viewModels<HistoryViewModel>()
    private val handler = Handler(Looper.getMainLooper())

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentHistoryBinding.inflate(inflater, container)
        // When editMode is false a row click does nothing; when it is true the clicked series is
        // removed.
        val adapter = CommonFooterAdapter("编辑") { if (editMode) remove(it) }
        // The footer's action is posted to the main-thread handler as an ActionRunnable built from
        // this fragment and 3.
        adapter.onFooterClick = { handler.post(ActionRunnable(this, 3)) }
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = adapter
        // collectLatest drops a stale PagingData when a newer one arrives, and collection stops
        // when the view's lifecycle ends.
        viewLifecycleOwner.lifecycleScope.launch { viewModel.historyFlow.collectLatest(adapter::submitData) }
        return binding.root
    }

    fun updateEditMode() {
        viewModel.handleEvent(if (editMode) ListChange.ClearAll() else ListChange.Reset())
    }

    /**
     * The row leaves the list at once and comes back if the backend keeps it.
     */
    private fun remove(series: Series) {
        viewModel.handleEvent(ListChange.RemoveList(listOf(series)))
        // This runs in the fragment's scope rather than the view's, so a request still finishes
        // after the view is destroyed, as long as the fragment lives.
        lifecycleScope.launch {
            // A thrown exception counts as not deleted, so network errors put the row back as
            // well.
            val deleted = runCatching { HistoryRepository.api.deleteHistory(series.showIdCode).isSucceed }.getOrDefault(false)
            if (!deleted) viewModel.handleEvent(ListChange.RemoveFailed(listOf(series)))
        }
    }
}
