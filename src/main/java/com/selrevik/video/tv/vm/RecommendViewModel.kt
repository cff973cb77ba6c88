/*
 * Holds recommendation-page state: the api client its paging sources call, dispatchers for page
 * and channel, a shared page index and cached paging flows per Int key.
 */
package com.selrevik.video.tv.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import com.selrevik.framework.util.StateDispatcher
import com.selrevik.video.bean.netapi.ApiResult
import com.selrevik.video.bean.netapi.response.filter.FilterConditionResponse
import com.selrevik.video.bean.parcel.Channel
import com.selrevik.video.bean.parcel.RecommendBlockItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch
import app.network.ApiClient
import remote.RecommendApi

class RecommendViewModel : ViewModel() {

    companion object {
        /**
         * Lives in the companion, so every instance shares one result; a failed request leaves the
         * previous value in place.
         */
        val filterCondition = MutableLiveData<ApiResult<FilterConditionResponse>>()
    }

    val api = ApiClient.client.create(RecommendApi::class.java)
    /**
     * Read once at construction, falling back to 1 when the stored page is null.
     */
    var savedId = PageStore.page.value ?: 1
    val pageState = StateDispatcher<Int>(null)
    val pageFlow = pageState.source
    val channelState = StateDispatcher<Channel>(null)
    val channelFlow = channelState.source

    val pageIndex = MutableStateFlow(0)
    /**
     * Replays the latest index to new collectors; the upstream collection starts with the first
     * subscriber.
     */
    val pages = pageIndex.shareIn(viewModelScope, SharingStarted.Lazily, 1)

    val pagingFlows = HashMap<Int, Flow<PagingData<RecommendBlockItem>>>()

    fun loadFilterCondition() {
        viewModelScope.launch {
            runCatching { api.filterCondition() }.onSuccess { filterCondition.value = it }
        }
    }
}
