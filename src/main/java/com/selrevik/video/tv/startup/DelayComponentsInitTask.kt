/*
 * Registers the app's common and user parameters with StatisticsManager, then logs a startup
 * snapshot of the device. The snapshot covers app version and process, system info, CPU count,
 * several memory figures, the open-file limit, root markers and storage usage. Each figure is
 * computed locally inside execute and only logged. isMainProcess compares the package name to the
 * process name, first through ProcessUtil and then by reading /proc/<pid>/cmdline.
 */
package com.selrevik.video.tv.startup

import android.app.ActivityManager
import android.content.Context
import android.os.Process
import com.selrevik.framework.util.AppContext
import com.selrevik.framework.util.CpuDirFilter
import com.selrevik.framework.util.FileUtil
import com.selrevik.framework.util.ProcessUtil
import com.selrevik.framework.util.SystemInfo
import com.selrevik.video.statistics.StatisticsManager
import com.selrevik.video.tv.pref.LoginPref
import com.selrevik.video.tv.utils.AppConfig
import com.tencent.mars.xlog.Log
import task.StartupTask
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStreamReader
import java.util.regex.Pattern

object DelayComponentsInitTask : StartupTask("DelayComponentsInitTask", false, false) {
    override fun execute() {
        // The version code is turned into a string because both parameter maps hold only strings.
        val commonParams = HashMap<String, String>().apply {
            put("market_id", AppConfig.marketId())
            put(
                "versioncode",
                "${AppConfig.versionCode()}"
            )
            put("app_version", AppConfig.versionName())
            put("app_name", AppConfig.context().packageName)
        }
        StatisticsManager.addCommonParams(commonParams)

        // LinkedHashMap keeps insertion order, so the keys stay vCode, vName, client, channel and
        // then user. The user key is added only for a positive id, so a null user info, a null id
        // or an id of 0 leaves it out.
        val userParams = LinkedHashMap<String, String>().apply {
            put("vCode", "${AppConfig.versionCode()}")
            put("vName", AppConfig.versionName())
            put("client", AppConfig.client.value)
            put("channel", AppConfig.marketId())
            LoginPref.getUserInfo()?.userId?.takeIf { it > 0 }?.let {
                put("user", "$it")
            }
        }
        StatisticsManager.addUserParams(userParams)

        val tag = AppConfig.logTag()
        Log.i(tag, String.format("------%s init------", AppConfig.logTag()))
        Log.i(
            tag,
            "app version: " + AppConfig.versionName() + ", app code: " + AppConfig.versionCode() +
                ", process: " + ProcessUtil.getProcessName(AppConfig.context(), Process.myPid()) +
                ", is mainprocess: " + isMainProcess(AppConfig.context())
        )
        Log.i(tag, Log.getSysInfo())
        // Falls back from the possible CPU list to the present list, then to counting entries
        // under /sys/devices/system/cpu accepted by CpuDirFilter. An exception or a final 0
        // becomes 1. For example, both lists return 0 and listFiles returns null, so the 0 becomes
        // 1 and coreNum is always at least 1.
        val coreNum = try {
            var cores = SystemInfo.countCpus("/sys/devices/system/cpu/possible")
            if (cores == 0) {
                cores = SystemInfo.countCpus("/sys/devices/system/cpu/present")
            }
            if (cores == 0) {
                cores = File("/sys/devices/system/cpu/").listFiles(CpuDirFilter())?.size ?: 0
            }
            cores
        } catch (ignored: Exception) {
            0
        }.takeIf { it != 0 } ?: 1

        val totalMemory = SystemInfo.totalMemory(AppConfig.context())
        val memoryInfo = ActivityManager.MemoryInfo()
        (AppConfig.context().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).getMemoryInfo(
            memoryInfo
        )
        // availMem is in bytes and div(1024) gives KiB, so 2147483648 becomes 2097152.
        val freeMemory: Long = memoryInfo.availMem.div(1024)
        // the threshold is filled in while the total memory is read
        var memoryThreshold = SystemInfo.lowMemoryThreshold
        if (memoryThreshold == 0L) {
            // The return value is discarded; the call is made only so that lowMemoryThreshold gets
            // filled in.
            SystemInfo.totalMemory(AppConfig.context())
            memoryThreshold = SystemInfo.lowMemoryThreshold
        }
        // 用于判断设备内存是否处于低内存
        val lowMemoryInfo = ActivityManager.MemoryInfo()
        (AppConfig.context().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).getMemoryInfo(
            lowMemoryInfo
        )
        val isLowMemory = lowMemoryInfo.lowMemory
        // maxMemory is the heap limit in bytes, converted to KiB like freeMemory.
        val processMaxMemory: Long = Runtime.getRuntime().maxMemory().div(1024)

        // parse the "Max open files" line of the process limits, -1 if not found
        val limitFdSize = run {
            try {
                for (line in SystemInfo.readLimits().trim().split("\n")) {
                    if (line.startsWith("Max open files")) {
                        // Takes the first run of digits on the line, so "Max open files 32768
                        // 65536 files" yields 32768.
                        val matcher = Pattern.compile("\\d+").matcher(line)
                        if (matcher.find()) {
                            return@run matcher.group().toLong()
                        }
                    }
                }
            } catch (e: Exception) {
                // A failure is only logged, and the block then falls through to -1.
                Log.e("PerformanceUtil", "getLimitFdSize failed: $e")
            }
            -1L
        }
        // rooted if any of the known root paths exists
        val isRoot = run {
            try {
                val rootPaths = SystemInfo.rootPaths
                // Checks entries 0 through 10. Any exception, including an index past the end of
                // rootPaths, is swallowed and counts as not rooted.
                for (i in 0 until 11) {
                    if (File(rootPaths[i]).exists()) {
                        return@run true
                    }
                }
            } catch (ignored: Exception) {
            }
            false
        }
        Log.i(
            tag,
            "device core number: $coreNum, total memory: $totalMemory, free memory: $freeMemory" +
                ", low memory threadhold: $memoryThreshold, is low memory: $isLowMemory, process max memory: $processMaxMemory" +
                ", limited fd size: $limitFdSize, is root: $isRoot"
        )

        // externalCacheDir can be null when external storage is unavailable, and then this line is
        // skipped. The parent of the cache directory is the directory reported.
        AppContext.get().externalCacheDir?.let {
            Log.i(
                tag,
                "external directory : ${it.parent!!} exhaust : ${FileUtil.spaceUsage(File(it.parent!!))}"
            )
        }
        AppContext.get().filesDir.let {
            Log.i(
                tag,
                "internal directory : ${it.absolutePath} exhaust : ${FileUtil.spaceUsage(File(it.absolutePath))}"
            )
        }
        Log.i(tag, "--------------------")
    }

    // falls back to /proc/<pid>/cmdline when the looked-up process name doesn't match the package name
    private fun isMainProcess(context: Context): Boolean {
        val packageName = context.packageName
        if (packageName == ProcessUtil.getProcessName(context, Process.myPid())) {
            return true
        }
        var reader: BufferedReader? = null
        val processName = try {
            reader = BufferedReader(
                InputStreamReader(
                    FileInputStream("/proc/" + Process.myPid() + "/cmdline"),
                    "iso-8859-1"
                )
            )
            val builder = StringBuilder()
            // cmdline arguments are NUL-separated, so reading stops at the first 0 byte or at -1
            // for end of stream, which leaves only the process name. iso-8859-1 maps each byte to
            // exactly one char.
            while (true) {
                val read = reader.read()
                if (read <= 0) {
                    break
                }
                builder.append(read.toChar())
            }
            builder.toString()
        } catch (e: Throwable) {
            // A read error yields an empty name, which is then compared with the package name.
            android.util.Log.e("ProcessUtil", "read process name failed: $e")
            ""
        } finally {
            // Closing is attempted even after a read error, and a close failure is only logged,
            // not thrown.
            try {
                reader?.close()
            } catch (e: IOException) {
                android.util.Log.e("ProcessUtil", "close cmd reader failed: $e")
            }
        }
        return packageName == processName
    }
}
