/*
 * Tests the update flow: checkUpdate against a server version, the UpdateActivity guided step, the
 * APK download and the install intent. update resets UpdateManager's file and download flow, sets
 * whether installs from unknown sources are allowed, checks for version 2 and picks the first
 * action. installs compares the saved file with the server's apk bytes and checks the view
 * intent's action, type and FileProvider uri.
 */
package com.selrevik.video.tv.page

import android.content.Intent
import android.content.Intent.ACTION_VIEW
import android.os.Looper.getMainLooper
import android.os.Process.myPid
import android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES
import androidx.core.content.FileProvider
import androidx.leanback.app.GuidedStepSupportFragment
import com.selrevik.video.bean.parcel.VersionInfo
import com.selrevik.video.biz.update.UpdateManager
import com.selrevik.video.tv.AppTest
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment.getApplication
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowProcess
import java.net.URL

class UpdateTest : AppTest() {
    private val app = getApplication()

    private fun next(): Intent {
        var i: Intent? = null
        waitUntil { shadowOf(app).nextStartedActivity?.also { i = it } != null }
        return i!!
    }

    /** Checks for version 2 as the splash does, opens what the check sent and chooses update. */
    private fun update(may: Boolean): UpdateActivity {
        UpdateManager.apkFile = null
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
        UpdateManager.downloadFlow.value = null
        shadowOf(app.packageManager).setCanRequestPackageInstalls(may)
        server.versionCode = 2
        UpdateManager.checkUpdate()
        val i = next()
        assertEquals(2L, i.getParcelableExtra<VersionInfo>("version")!!.versionCode)
        val a = Robolectric.buildActivity(UpdateActivity::class.java, i).setup().get()
        val f = GuidedStepSupportFragment.getCurrentGuidedStepSupportFragment(a.supportFragmentManager)
        assertTrue(f.guidanceStylist.titleView.text.endsWith("1.2"))
        assertEquals("New in 1.2", f.guidanceStylist.descriptionView.text)
        // A forced update offers one action and an optional one offers two; action 0 is taken
        // either way.
        assertEquals(if (server.forceUpdate) 1 else 2, f.actions.size)
        f.onGuidedActionClicked(f.actions[0])
        return a
    }

    private fun installs(i: Intent) {
        val file = UpdateManager.apkFile!!
        assertArrayEquals(URL(server.url + "apk").readBytes(), file.readBytes())
        assertEquals(ACTION_VIEW, i.action)
        assertEquals("application/vnd.android.package-archive", i.type)
        assertEquals(FileProvider.getUriForFile(app, app.packageName + ".fileprovider", file), i.data)
    }

    @Test
    fun update() {
        update(true)
        installs(next())
        // After the install, a check against version 1 must start nothing; the sleep and idle give
        // that check time to finish.
        server.versionCode = 1
        UpdateManager.checkUpdate()
        Thread.sleep(500)
        shadowOf(getMainLooper()).idle()
        assertNull(shadowOf(app).nextStartedActivity)
    }

    /** Forced: installed from downloadFlow, after the install permission is asked; back kills. */
    @Test
    fun forced() {
        server.forceUpdate = true
        val a = update(false)
        assertEquals(ACTION_MANAGE_UNKNOWN_APP_SOURCES, next().action)
        // Takes started-for-result requests in order until the one with request code 1002, which
        // is answered once the permission is granted; first throws if none has that code.
        val r = generateSequence { shadowOf(a).nextStartedActivityForResult }.first { it.requestCode == 1002 }
        shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
        shadowOf(a).receiveResult(r.intent, 0, null)
        installs(next())
        a.onBackPressed()
        assertTrue(ShadowProcess.wasKilled(myPid()))
    }
}
