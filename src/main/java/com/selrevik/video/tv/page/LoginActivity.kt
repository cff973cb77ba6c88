// Stand-in for the sign-in service, which is not rebuilt here: one 登录 button that asks the
// backend for a new session and saves it.
package com.selrevik.video.tv.page

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import androidx.lifecycle.lifecycleScope
import com.selrevik.framework.util.ToastUtils
import com.selrevik.video.tv.page.base.BaseActivity
import com.selrevik.video.tv.pref.LoginPref
import com.selrevik.video.tv.vm.repo.HistoryRepository
import kotlinx.coroutines.launch

class LoginActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The button itself is the whole content view; no layout file is inflated.
        setContentView(Button(this).apply {
            text = "登录"
            setOnClickListener { signIn() }
        })
    }

    private fun signIn() {
        // lifecycleScope is cancelled on destroy, so leaving the screen cancels a pending request.
        lifecycleScope.launch {
            // Any exception from the request becomes null and counts as failure.
            val result = runCatching { HistoryRepository.api.login() }.getOrNull()
            // isValid requires a non-null entity, which the !! below relies on.
            if (result?.isValid() == true) {
                LoginPref.save(result.entity!!)
                finish()
            } else {
                // Covers a thrown request as well as a reply that is unsuccessful or has no
                // entity.
                ToastUtils.showToast("登录失败")
            }
        }
    }

    companion object {
        /**
         * Starts the screen with no extras.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, LoginActivity::class.java))
        }
    }
}
