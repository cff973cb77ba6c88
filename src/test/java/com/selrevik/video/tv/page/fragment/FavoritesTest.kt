/*
 * Tests editing the Favorites list in MainActivity against the server's history. Rows are the
 * RecyclerView's TextViews, and the last row is 编辑. In edit mode a click deletes that entry from
 * the screen and the server. With failDeletes set, a click must leave three rows, the view model's
 * count at 1 and two entries on the server.
 */
package com.selrevik.video.tv.page.fragment

import android.content.Intent
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.selrevik.video.tv.AppTest
import com.selrevik.video.tv.page.MainActivity
import com.selrevik.video.tv.vm.HistoryViewModel
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment.getApplication

class FavoritesTest : AppTest() {
    @Test
    fun edit() {
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(getApplication(), MainActivity::class.java)).setup().visible().get()
        val f = main.supportFragmentManager.fragments.first { it is Favorites } as Favorites
        val rv = f.binding.recyclerView
        // Only attached children count, so rows are the ones currently laid out.
        fun rows() = (0 until rv.childCount).map { rv.getChildAt(it) as TextView }
        fun names() = rows().map { it.text.toString() }
        fun click(s: String) = rows().first { it.text == s }.performClick()
        waitUntil { names() == listOf("Star Voyage", "Star Harbor", "Lone Star", "编辑") }
        click("编辑")
        waitUntil { f.editMode }
        click("Star Voyage")
        waitUntil { names() == listOf("Star Harbor", "Lone Star", "编辑") && server.history.size == 2 }
        server.failDeletes = true
        val vm = ViewModelProvider(f)[HistoryViewModel::class.java]
        click("Star Harbor")
        waitUntil { vm.count.value == 1 && names().size == 3 }
        assertEquals(2, server.history.size)
    }
}
