/*
 * Runs AppConfig's session reset and the recommend paging source against the test server, checks
 * the lists they build, and checks how ListChange values compare for equality.
 */
package com.selrevik.video.tv.vm

import android.os.Looper.getMainLooper
import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult.Page
import com.selrevik.video.bean.netapi.response.GlobalConfigResponse
import com.selrevik.video.tv.AppTest
import com.selrevik.video.tv.page.ResetSessionJob
import com.selrevik.video.tv.pref.SharedPrefs
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.time.Duration

class ListsTest : AppTest() {
    @Test
    fun config() {
        AppConfig.globalConfig.value = GlobalConfigResponse()
        AppConfig.suggestions.clear()
        runBlocking { ResetSessionJob().run() }
        shadowOf(getMainLooper()).idle()
        val s = AppConfig.currentSuggestion.value
        // BackendStandIn's config sends "Star Voyage,Star Harbor,Lone Star"; ten seconds of main
        // looper time move the shown suggestion from the first name to the second.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10))
        assertEquals(listOf("Star Voyage", "Star Harbor"), listOf(s, AppConfig.currentSuggestion.value))
        // Ids 1, 2 and 3 arrive with displayIndex 3, 1 and 2, so ordering by displayIndex gives 2,
        // 3, 1.
        assertEquals(listOf(2, 3, 1), AppConfig.notices.map { it.id })
        assertEquals(listOf(2), AppConfig.commercials.map { it.id })
        assertEquals(23, SharedPrefs.open("system").getInt("midnight_setting", 0))
    }

    @Test
    fun recommend() = runBlocking {
        val src = RecommendResourcePagingSource(RecommendViewModel(), 4, PagingOptions())
        val p1 = src.load(LoadParams.Refresh(null, 2, false)) as Page
        val p2 = src.load(LoadParams.Append(p1.nextKey!!, 2, false)) as Page
        assertEquals("Channel 4 page 1 block 0 item 1", p1.data[0].title)
        // BackendStandIn pages its 4 blocks 2 at a time with 3 items each, so every page holds 6
        // items and the second page has no next key.
        assertEquals(listOf(6, 6), listOf(p1.data.size, p2.data.size))
        assertEquals("Channel 4 page 2 block 3 item 3", p2.data.last().title)
        assertNull(p2.nextKey)
    }

    @Test
    fun listChangeEquality() {
        // The type argument is erased, so Remove<Int> equals Remove<String>; RemoveList compares
        // by its list.
        assertEquals(ListChange.Remove<Int>(), ListChange.Remove<String>())
        assertEquals(ListChange.RemoveList(listOf(1)), ListChange.RemoveList(listOf(1)))
        assertNotEquals(ListChange.RemoveList(listOf(1)), ListChange.RemoveList(listOf(2)))
    }
}
