/*
 * Device probes: counting CPUs from a range list, reading total memory in KiB, and reading the
 * process limits file; CpuDirFilter picks numbered cpu directories.
 */
package com.selrevik.framework.util

import android.app.ActivityManager
import android.content.Context
import java.io.File
import java.io.FileFilter

object SystemInfo {
    /**
     * Set only as a side effect of totalMemory, so it reads 0 until that runs.
     */
    var lowMemoryThreshold = 0L
        private set

    val rootPaths = arrayOf(
        "/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/su", "/system/sd/xbin/su", "/system/bin/failsafe/su",
        "/data/local/su", "/data/local/bin/su", "/data/local/xbin/su", "/su/bin/su", "/system/app/Superuser.apk"
    )

    /**
     * Example: "0-3,6" splits into "0-3" and "6", giving 3-0+1 plus 6-6+1, so 5.
     */
    fun countCpus(path: String): Int = try {
        File(path).readText().trim().split(',').sumOf {
            // A lone number gives a one-element list, where first equals last and the part counts
            // 1.
            val range = it.trim().split('-').map(String::toInt)
            range.last() - range.first() + 1
        }
    } catch (e: Exception) {
        // An unreadable file or any non-numeric part gives 0 rather than a partial count.
        0
    }

    fun totalMemory(context: Context): Long {
        val info = ActivityManager.MemoryInfo()
        (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).getMemoryInfo(info)
        // Both values divide bytes by 1024, so they are in KiB.
        lowMemoryThreshold = info.threshold / 1024
        return info.totalMem / 1024
    }

    /**
     * Nothing catches here: an unreadable file throws to the caller.
     */
    fun readLimits() = File("/proc/self/limits").readText()
}

class CpuDirFilter : FileFilter {
    /**
     * Accepts names such as cpu0 or cpu12; rejects cpufreq and plain files.
     */
    override fun accept(file: File) = file.isDirectory && file.name.matches(Regex("cpu[0-9]+"))
}
