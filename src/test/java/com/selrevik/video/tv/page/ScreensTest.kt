/*
 * Drives the home, search and filter screens and the home's volume, fullscreen and resolution
 * controls against the test server. start builds an activity from an explicit intent through setup
 * and visible. at gives a grid row's view only while that row is bound, and count waits until the
 * adapter holds n items and row k is bound. Tests wait on the main looper, since replies arrive
 * from the app's threads.
 */
package com.selrevik.video.tv.page

import android.app.Activity
import android.content.Intent
import android.media.AudioManager
import android.media.AudioManager.STREAM_MUSIC
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.leanback.widget.BaseGridView
import com.selrevik.video.bean.parcel.Series
import com.selrevik.video.tv.AppTest
import com.selrevik.video.tv.gimy.R
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment.getApplication
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast.getTextOfLatestToast

class ScreensTest : AppTest() {
    private fun <T : Activity> start(c: Class<T>, i: Intent.() -> Unit = {}) =
        Robolectric.buildActivity(c, Intent(getApplication(), c).apply(i)).setup().visible().get()

    private fun BaseGridView.at(i: Int) = findViewHolderForAdapterPosition(i)?.itemView

    /**
     * k defaults to the last index, so count(g, 3) needs row 2 bound, while movie passes 0 to need
     * only the first row.
     */
    private fun count(g: BaseGridView, n: Int, k: Int = n - 1) = waitUntil { g.adapter!!.itemCount == n && g.at(k) != null }

    /** The home's entries: search, and a button per filter condition opening that condition's series. */
    @Test
    fun home() {
        val a = start(MainActivity::class.java)
        a.findViewById<View>(R.id.btn_search).performClick()
        assertEquals(SearchActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
        val conditions = a.findViewById<ViewGroup>(R.id.filter_conditions)
        waitUntil { conditions.childCount == 2 }
        val scifi = conditions.getChildAt(0) as Button
        assertEquals("scifi", scifi.text)
        scifi.performClick()
        // Built from the intent the button started, so the page gets the condition exactly as
        // sent.
        val f = Robolectric.buildActivity(FilterActivity::class.java, shadowOf(a).nextStartedActivity).setup().get()
        waitUntil { f.rowsAdapter().size() == 3 }
        assertEquals("Star Voyage", (f.rowsAdapter()[0] as Series).name)
    }

    @Test
    fun search() {
        val a = start(SearchActivity::class.java)
        val g = a.findViewById<BaseGridView>(R.id.grid)
        val btn = a.findViewById<View>(R.id.btn_search)
        btn.performClick()
        // An empty search must add nothing; the sleep lets any request return before the looper
        // runs once.
        Thread.sleep(300)
        waitUntil { true }
        assertEquals(0, g.adapter!!.itemCount)
        a.mSearchKeyTextView.text = "star"
        btn.performClick()
        count(g, 3)
        // The last row loads more: afterward Lone Star sits at index 2 and the last row moves to
        // 3, where a click only toasts 没有更多了.
        g.at(2)!!.performClick()
        count(g, 4)
        assertEquals("Lone Star", (g.at(2) as TextView).text)
        g.at(3)!!.performClick()
        assertEquals("没有更多了", getTextOfLatestToast())
    }

    @Test
    fun filter() {
        val a = start(FilterActivity::class.java) { putExtra("condition", "scifi") }
        val g = a.binding().recyclerView
        count(g, 3)
        // Selecting row 2 first lets back-to-top show its effect, moving the selection to 0.
        g.selectedPosition = 2
        g.at(2)!!.findViewById<View>(R.id.cl_back_to_top).performClick()
        assertEquals(0, g.selectedPosition)
        // Next page appends one row, going from 3 to 4; the same button on the new last row toasts
        // instead, and the size stays 4.
        g.at(2)!!.findViewById<View>(R.id.cl_next_page).performClick()
        count(g, 4)
        g.at(3)!!.findViewById<View>(R.id.cl_next_page).performClick()
        assertEquals("没有更多了", getTextOfLatestToast())
        assertEquals(4, a.rowsAdapter().size())
    }

    @Test
    fun movie() {
        val audio = getApplication().getSystemService(AudioManager::class.java)
        audio.setStreamVolume(STREAM_MUSIC, 5, 0)
        val a = start(MainActivity::class.java)
        val vol = a.findViewById<Button>(R.id.btn_volume)
        vol.performClick()
        // Mute sets the stream to 0 and relabels the button; the second click restores the 5 set
        // above.
        assertEquals(0 to "取消静音", audio.getStreamVolume(STREAM_MUSIC) to vol.text)
        vol.performClick()
        assertEquals(5 to "静音", audio.getStreamVolume(STREAM_MUSIC) to vol.text)
        val o = a.requestedOrientation
        a.findViewById<View>(R.id.btn_fullscreen).performClick()
        assertNotEquals(o, a.requestedOrientation)
        val g = a.findViewById<BaseGridView>(R.id.resolution_list)
        count(g, 3, 0)
        val tv = g.at(0)!!.findViewById<TextView>(R.id.tv_resolution)
        g.at(0)!!.requestFocus()
        // While row 0 is focused its text is white; after focus moves to the volume button, its
        // colors must be a stateful list.
        assertEquals(a.getColor(R.color.white), tv.currentTextColor)
        vol.requestFocus()
        assertTrue(tv.textColors.isStateful)
    }
}
