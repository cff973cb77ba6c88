/*
 * Dialog callbacks for the splash screen, where only exit does anything.
 */
package com.selrevik.video.tv.page

import androidx.annotation.MainThread
import androidx.lifecycle.lifecycleScope
import com.selrevik.video.tv.page.fragment.DialogCallback

class SplashCallbacks(private val activity: SplashActivity) : DialogCallback {
    @MainThread
    override fun onStart() {
    }

    override fun onExit(){
        activity.lifecycleScope.launchWhenCreated {
            activity.finish()
            // After finishing, the whole app process is killed, once the activity is at least
            // created.
            android.os.Process.killProcess(android.os.Process.myPid())
        }
    }

    @MainThread
    override fun onCancel() {
    }
}
