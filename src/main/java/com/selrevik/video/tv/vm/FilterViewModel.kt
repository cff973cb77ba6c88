/*
 * View model that loads filtered series one page at a time. The next key from each response is
 * carried into the following call.
 */
package com.selrevik.video.tv.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selrevik.video.bean.parcel.Series
import com.selrevik.video.tv.vm.repo.HistoryRepository
import kotlinx.coroutines.launch

class FilterViewModel : ViewModel() {
    var condition = ""
    var hasMore = false
    private var nextKey: String? = null
    val page = MutableLiveData<List<Series>>()

    fun loadNextPage() {
        viewModelScope.launch {
            // On failure it returns silently, keeping hasMore and nextKey, so the same page can be
            // requested again.
            val response = runCatching { HistoryRepository.api.filter(condition, nextKey) }.getOrNull() ?: return@launch
            hasMore = response.more
            nextKey = response.nextKey
            // Emits only the newly loaded page, not all pages loaded so far.
            page.value = response.list.orEmpty()
        }
    }
}
