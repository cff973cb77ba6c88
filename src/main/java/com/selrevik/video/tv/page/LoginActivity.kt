package com.selrevik.video.tv.page

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.selrevik.video.tv.gimy.R
import com.selrevik.video.tv.page.base.BaseActivity

/**
 * The sign-in screen; signing in is the login service's part.
 */
class LoginActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, LoginActivity::class.java))
        }
    }
}
