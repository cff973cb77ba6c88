/*
 * Holds app-wide configuration that is fetched from the server and shared through LiveData and
 * process-level collections. fetchGlobalConfig loads the response off the main thread. It then
 * copies parts of the response into the suggestion queue, preferences, notices and popup
 * commercials, and finally publishes the whole response in globalConfig. Search suggestions cycle
 * on the main looper: each rotateSuggestion call shows the head of the queue and schedules the
 * next call.
 */
package com.selrevik.video.tv.vm

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import com.selrevik.video.bean.netapi.response.GlobalConfigResponse
import com.selrevik.video.bean.netapi.response.Notice
import com.selrevik.video.bean.parcel.Ad
import com.selrevik.video.tv.pref.SharedPrefs
import com.selrevik.video.tv.vm.repo.ConfigRepository
import com.tencent.mars.xlog.Log
import dispatch.AppDispatchers
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.withContext
import storage.LocalStore

@OptIn(DelicateCoroutinesApi::class)
object AppConfig {

    private val store by lazy { LocalStore() }
    private val prefs = SharedPrefs.open("system")

    fun getIdentity(): String = prefs.getString("identity", "")!!

    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }
    val suggestions = ArrayDeque<String>()
    val currentSuggestion = MutableLiveData<String>()

    val globalConfig = MutableLiveData<GlobalConfigResponse>()
    val configReady = MutableStateFlow(false)

    init {
        configReady.shareIn(GlobalScope, SharingStarted.Lazily, 1)
    }

    val notices = ArrayList<Notice>()
    val commercials = ArrayList<Ad>()

    suspend fun fetchGlobalConfig() {
        // Skips the request once a successful response is held; after a failed one, a later call
        // tries again.
        if (globalConfig.value?.isSucceed == true) return
        val result = withContext(AppDispatchers.background) {
            var response = GlobalConfigResponse()
            // Errors are logged and swallowed here, so the default-constructed response is what
            // gets published.
            try {
                response = ConfigRepository.api.globalConfig()
            } catch (e: Throwable) {
                Log.e(this.javaClass.simpleName, "fetch global config failed.", e)
            }
            response
        }
        if (result.isSucceed) {
            result.configs?.searchSuggestions?.run {
                split(",").takeIf { it.isNotEmpty() }?.let {
                    suggestions.addAll(it)
                    // Starts rotation on the main looper, where the LiveData update in
                    // rotateSuggestion has to run.
                    mainHandler.post(::rotateSuggestion)
                }
            }
            result.configs?.midNightSetting?.let { prefs.putInt("midnight_setting", it) }
            result.notices?.sortedWith(NoticeComparator())?.let {
                notices.clear()
                notices.addAll(it)
            }
            // Only entries marked POPUP_WINDOW replace the stored commercials; when there are
            // none, the previous list stays.
            result.commercials?.takeIf { it.isNotEmpty() }?.let { list ->
                list.filter { it.remark == "POPUP_WINDOW" }
                    .takeIf { it.isNotEmpty() }
                    ?.let { popups ->
                        withContext(AppDispatchers.background) {
                            commercials.clear()
                            commercials.addAll(popups)
                        }
                    }
            }
        }
        // LiveData value assignment must happen on the main thread, so callers need to run this in
        // a main-thread coroutine; withContext returns here to the caller's context.
        globalConfig.value = result
    }

    private class NoticeComparator : Comparator<Notice> {
        override fun compare(a: Notice, b: Notice): Int =
            compareValues(a.displayIndex, b.displayIndex)
    }

    /**
     * For a queue of a, b, c this shows a, leaves b, c, a, and repeats every 10 seconds; the queue
     * must not be empty.
     */
    fun rotateSuggestion() {
        val element = suggestions.removeFirst()
        currentSuggestion.value = element
        suggestions.addLast(element)
        mainHandler.postDelayed(::rotateSuggestion, 10_000)
    }
}
