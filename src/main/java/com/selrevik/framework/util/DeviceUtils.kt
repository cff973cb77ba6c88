package com.selrevik.framework.util

import android.os.Build

object DeviceUtils {
    val brand: String get() = Build.BRAND.lowercase()

    fun isCustomRom() = Build.DISPLAY.lowercase().contains("flyme")

    /**
     * The custom ROM's version name, such as "Flyme 7.1.2"; null on other ROMs.
     */
    val romVersion: String? get() = if (isCustomRom()) Build.DISPLAY else null

    val romProperty: String?
        get() = runCatching {
            Class.forName("android.os.SystemProperties").getMethod("get", String::class.java)
                .invoke(null, "ro.miui.ui.version.name") as String
        }.getOrNull()
}
