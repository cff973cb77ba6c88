/*
 * Supplies the watch-history list in pages and hides entries the user has asked to remove while
 * that removal is pending. handleEvent records removal events in seriesMap, keyed by showIdCode,
 * and publishes the map's size in count. historyFlow combines the cached pages with count and
 * editing, so each change re-runs the filter over the same loaded data.
 */
package com.selrevik.video.tv.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.filter
import com.selrevik.video.bean.parcel.Series
import com.selrevik.video.tv.vm.repo.HistoryPagingSourceFactory
import com.selrevik.video.tv.vm.repo.HistoryRepository
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.mapLatest

class HistoryViewModel : ViewModel() {
    init {
        MutableLiveData<Any>()
    }

    val seriesMap = HashMap<String, Series>()
    val count = MutableStateFlow(0)
    val editing = MutableStateFlow(false)
    val pagingData: Flow<PagingData<Series>>

    init {
        val api = HistoryRepository.api
        // An unbounded maxSize keeps every loaded page, and cachedIn lets historyFlow re-filter
        // without reloading from the source.
        pagingData = Pager(
            PagingConfig(
                pageSize = 60,
                prefetchDistance = 5,
                enablePlaceholders = false,
                maxSize = Int.MAX_VALUE
            ),
            pagingSourceFactory = HistoryPagingSourceFactory
        ).flow.cachedIn(viewModelScope)
    }

    // Re-filters the cached pages whenever the edit state or the number of tracked items changes.
    @OptIn(ExperimentalCoroutinesApi::class)
    val historyFlow = combine(pagingData, editing, count) { data, _, _ -> data }
        .mapLatest { data ->
            data.filter { !seriesMap.containsKey(it.showIdCode) }.filter { !it.showIdCode.isNullOrEmpty() }
        }

    fun handleEvent(event: ListChange<Series>) {
        when (event) {
            is ListChange.Remove -> throw NullPointerException()
            is ListChange.RemoveList -> {
                for (series in event.data) {
                    // Marking the same showIdCode twice leaves the size unchanged, and a StateFlow
                    // ignores equal values, so no re-filter follows.
                    seriesMap[series.showIdCode] = series
                }
                count.value = seriesMap.size
            }
            is ListChange.RemoveFailed -> {
                for (series in event.data) {
                    // Example: after three items are removed, a failure report for one gives count
                    // 2 and that item shows again.
                    seriesMap.remove(series.showIdCode)
                }
                count.value = seriesMap.size
            }
            is ListChange.ClearAll -> {
                editing.value = true
            }
            is ListChange.Reset -> {
                editing.value = false
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        editing.value = false
        count.value = 0
        seriesMap.clear()
    }
}
