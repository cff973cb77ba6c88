/*
 * Robolectric tests of what the startup tasks leave behind: the registered player core, cache
 * manager and media source supplier, how a core change reaches listeners, the statistics
 * parameters, a logged device snapshot, and CPU counting from range text.
 */
package com.selrevik.video.tv.startup

import com.selrevik.framework.util.SystemInfo
import com.selrevik.video.bean.parcel.UserInfo
import com.selrevik.video.statistics.StatisticsManager as S
import com.selrevik.video.tv.pref.*
import com.selrevik.video.tv.startup.VideoComponentsInitTask as V
import com.selrevik.video.tv.utils.PlayerCallback
import com.selrevik.video.util.video.*
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.*
import org.robolectric.*
import org.robolectric.shadows.*
import player.PlayerConfig
import tv.danmaku.ijk.media.exo2.ExoSourceManager
import java.io.File

@RunWith(RobolectricTestRunner::class)
class StartupTest {
    @Test fun cores() {
        assertEquals(Exo2PlayerManager::class.java, PlayerConfig.managerClass)
        assertEquals(ExoCacheManager::class.java, cache.ConfigHolder.cacheManagerClass)
        // The field is private, so it is read by reflection; the null receiver works because an
        // object's backing field is static.
        assertSame(ExoMediaSourceSupplier, ExoSourceManager::class.java.getDeclaredField("listener").apply { isAccessible = true }[null])
        assertEquals(1, PlayerPrefs.store.getInt("player_core", 0))
        var told: Boolean? = null
        val l = PlayerCallback { told = it }
        V.listeners += l
        V.setPlayerCore(false)
        // The change reaches listeners through the main looper, so nothing arrives until the
        // looper idles.
        assertNull(told)
        ShadowLooper.idleMainLooper()
        V.listeners -= l
        assertEquals(false, told)
        PlayerConfig.managerClass = Exo2PlayerManager::class.java
        // After setPlayerCore(false), execute replaces the Exo2 class set on the line above with
        // IJK's.
        V.execute()
        assertEquals("IjkPlayerManager", PlayerConfig.managerClass.simpleName)
    }
    @Test fun statistics() {
        // Waits at most 2000 × 5 ms = 10 s for startup, then goes on either way.
        repeat(2000) { if (!AppStartup.initialized) Thread.sleep(5) }
        assertEquals(mapOf("market_id" to "official", "versioncode" to "1", "app_version" to "1.0", "app_name" to "com.selrevik.video.tv.gimy"), S.commonParams)
        for (id in listOf(7L, 0L)) {
            LoginPref.save(UserInfo(id))
            // Cleared each round, so the id 0 round cannot see the "7" left by the first; only a
            // positive id sets the user.
            S.userParams.clear()
            DelayComponentsInitTask.execute()
            assertEquals("7".takeIf { id > 0 }, S.userParams["user"])
        }
    }
    @Test fun snapshot() {
        DelayComponentsInitTask.execute()
        // The fourth field of the "Max open files" row is the soft limit, e.g. "1024" in "Max open
        // files 1024 4096 files".
        val fd = File("/proc/self/limits").readLines().first { "Max open files" in it }.split(Regex(" +"))[3]
        assertTrue(ShadowLog.getLogs().any { Regex("device core number: [1-9].*limited fd size: $fd,") in it.msg })
    }
    @Test fun cpuRanges() {
        val f = File.createTempFile("cpu", "")
        // Each string overwrites the file: "0-3" counts 4, "0,2-5" counts 1 + 4 = 5, empty counts
        // 0, and a lone "7" counts 1.
        assertEquals(listOf(4, 5, 0, 1), listOf("0-3\n", "0,2-5", "", "7").map { f.writeText(it); SystemInfo.countCpus(f.path) })
    }
}
