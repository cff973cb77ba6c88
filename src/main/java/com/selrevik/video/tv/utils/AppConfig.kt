/*
 * Reads app and device facts from the application context: the client kind, the market id from
 * manifest metadata, version code and name from package info, and TV mode from the UI mode
 * service.
 */
package com.selrevik.video.tv.utils

import android.app.UiModeManager
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import androidx.core.content.pm.PackageInfoCompat
import com.selrevik.framework.util.AppContext

object AppConfig {
    /**
     * A Lazy, so callers read .value. The first read decides "tv" or "phone" once for the whole
     * process.
     */
    val client = lazy { if (isTvMode()) "tv" else "phone" }

    fun context(): Context = AppContext.get()

    fun logTag() = "VideoTV"

    /**
     * Empty when the manifest has no metadata or no "market_id" entry.
     */
    fun marketId(): String = context().packageManager
        .getApplicationInfo(context().packageName, PackageManager.GET_META_DATA)
        .metaData?.getString("market_id") ?: ""

    /**
     * PackageInfoCompat returns the full long version code on every API level.
     */
    fun versionCode(): Long = PackageInfoCompat.getLongVersionCode(packageInfo())

    /**
     * Empty when the package declares no versionName.
     */
    fun versionName(): String = packageInfo().versionName ?: ""

    fun isTvMode() = (context().getSystemService(Context.UI_MODE_SERVICE) as UiModeManager)
        .currentModeType == Configuration.UI_MODE_TYPE_TELEVISION

    /**
     * Package lookup flags are 0, so only the basic package fields are filled in.
     */
    private fun packageInfo() = context().packageManager.getPackageInfo(context().packageName, 0)
}
