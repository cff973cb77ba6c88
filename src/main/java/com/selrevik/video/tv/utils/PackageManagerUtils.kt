/*
 * Hands an APK file to the system installer through a FileProvider URI. On Android 8 and later it
 * first sends an activity to the unknown-sources settings screen when the app lacks install
 * permission.
 */
package com.selrevik.video.tv.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.core.content.FileProvider
import java.io.File

object PackageManagerUtils {
    /**
     * Where the app may not install packages, an activity first asks for that permission; the
     * answer comes back to it as request code 1002.
     */
    fun installApk(context: Context, path: String, newTask: Boolean) {
        // A non-Activity context skips the check and goes straight to the install intent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && context is Activity &&
            !context.packageManager.canRequestPackageInstalls()
        ) {
            context.startActivityForResult(
                Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + context.packageName)), 1002
            )
            return
        }
        // The authority must match a FileProvider declared in the manifest as packageName plus
        // ".fileprovider"; otherwise getUriForFile throws.
        val uri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", File(path))
        // The read grant lets the installer open the content URI.
        val intent = Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/vnd.android.package-archive")
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // A new task is needed when the context is not an activity.
        if (newTask) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
