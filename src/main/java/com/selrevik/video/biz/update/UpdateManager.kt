/*
 * Asks the backend for the latest version and opens UpdateActivity when it is newer, and downloads
 * the package into the app's files directory. checkUpdate returns at once while its coroutine
 * runs; download suspends until the copy ends.
 */
package com.selrevik.video.biz.update

import android.content.Intent
import com.selrevik.framework.util.AppContext
import com.selrevik.video.tv.page.UpdateActivity
import com.selrevik.video.tv.utils.AppConfig
import com.selrevik.video.tv.vm.repo.ConfigRepository
import dispatch.AppDispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

object UpdateManager {
    /**
     * Set only after a download has finished copying.
     */
    var apkFile: File? = null
    /**
     * Stays null until the first completed download, then holds that file.
     */
    val downloadFlow = MutableStateFlow<File?>(null)

    /**
     * Opens UpdateActivity only for a version newer than the running app's.
     */
    fun checkUpdate() {
        // A new scope on each call, tied to no lifecycle, and nothing here cancels it.
        CoroutineScope(AppDispatchers.io).launch {
            // A thrown request or a missing entity ends the check with no message.
            val version = runCatching { ConfigRepository.api.version() }.getOrNull()?.entity ?: return@launch
            // An equal or older version code does nothing.
            if (version.versionCode > AppConfig.versionCode()) {
                val context = AppContext.get()
                // FLAG_ACTIVITY_NEW_TASK is required because an application Context, not an
                // Activity, starts it.
                context.startActivity(
                    Intent(context, UpdateActivity::class.java).putExtra("version", version)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                )
            }
        }
    }

    suspend fun download(): File = withContext(AppDispatchers.io) {
        // The same name on every call, so a new download overwrites the previous file.
        val file = File(AppContext.get().filesDir, "update.apk")
        // use closes both streams even when copying throws; the failure then reaches the caller
        // with apkFile and downloadFlow unchanged, though a partial file may remain.
        ConfigRepository.api.apk().byteStream().use { input -> file.outputStream().use { input.copyTo(it) } }
        apkFile = file
        downloadFlow.value = file
        file
    }
}
