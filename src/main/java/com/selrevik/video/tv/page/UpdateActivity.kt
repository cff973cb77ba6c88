/*
 * Shows VersionUpdateFragment as the root guided step for a VersionInfo taken from the intent, or
 * from saved state after recreation. For a forced update, every non-null file emitted by
 * UpdateManager.downloadFlow is installed on the main thread, and leaving through onBackPressed
 * kills the process. The 1002 result installs UpdateManager.apkFile once install permission has
 * been granted, or shows a toast if it was not.
 */
package com.selrevik.video.tv.page

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Process
import android.view.KeyEvent
import androidx.leanback.app.GuidedStepSupportFragment
import androidx.lifecycle.lifecycleScope
import com.selrevik.video.bean.parcel.VersionInfo
import com.selrevik.video.biz.update.UpdateManager
import com.selrevik.video.tv.page.base.BaseActivity
import com.selrevik.video.tv.page.fragment.VersionUpdateFragment
import com.selrevik.video.tv.utils.PackageManagerUtils
import com.selrevik.framework.util.ToastUtils
import com.tencent.mars.xlog.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.withContext

class UpdateActivity : BaseActivity() {

    lateinit var versionInfo: VersionInfo

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 1002 is the code handled as the return from the install settings screen. Below O nothing
        // happens here.
        if (requestCode == 1002) {
            Log.w(tag(), "install setting activity result.")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (!this.packageManager.canRequestPackageInstalls()) {
                    ToastUtils.showToast("没有赋予安装权限，更新失败")
                } else {
                    UpdateManager.apkFile?.let {
                        PackageManagerUtils.installApk(this, it.absolutePath, true)
                    }
                }
            }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // For a forced update, the process is killed after the default back handling instead of
        // returning to an earlier screen.
        if (versionInfo.isForceUpdate) {
            Process.killProcess(Process.myPid())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no saved state the intent extra is required, and !! throws if either source lacks
        // "version".
        versionInfo = if (savedInstanceState == null) {
            intent?.getParcelableExtra<VersionInfo>("version")!!
        } else {
            savedInstanceState.getParcelable<VersionInfo>("version")!!
        }
        val args = Bundle()
        args.putParcelable("version", versionInfo)
        val fragment = VersionUpdateFragment()
        fragment.arguments = args
        GuidedStepSupportFragment.addAsRoot(this, fragment, android.R.id.content)
        if (versionInfo.isForceUpdate) {
            lifecycleScope.launchWhenCreated {
                // collectLatest cancels handling of an older file when a newer one arrives. Null
                // emissions are skipped.
                UpdateManager.downloadFlow.collectLatest {
                    withContext(Dispatchers.Main) {
                        it?.let {
                            PackageManagerUtils.installApk(this@UpdateActivity, it.absolutePath, true)
                        }
                    }
                }
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Consumes every BACK key-down by returning true. All other keys go to the default
        // handling.
        if (event?.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saved under the same "version" key that onCreate reads back after recreation.
        outState.putParcelable("version", versionInfo)
    }
}
