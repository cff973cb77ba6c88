/*
 * Reports a directory's volume usage as used/total gigabytes of 10^9 bytes, such as "20.0G/32.0G".
 */
package com.selrevik.framework.util

import java.io.File
import java.util.Locale

object FileUtil {
    fun spaceUsage(dir: File) =
        String.format(Locale.US, "%.1fG/%.1fG", (dir.totalSpace - dir.freeSpace) / 1e9, dir.totalSpace / 1e9)
}
