/*
 * Finds a process's name by pid among ActivityManager's running app processes; null when the list
 * is null or no entry matches.
 */
package com.selrevik.framework.util

import android.app.ActivityManager
import android.content.Context

object ProcessUtil {
    fun getProcessName(context: Context, pid: Int): String? =
        (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager)
            .runningAppProcesses?.firstOrNull { it.pid == pid }?.processName
}
