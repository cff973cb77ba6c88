/*
 * Shows a purchase QR code for a URL passed in the intent and listens for the trade result keyed
 * by a code. onCreate checks both extras; once the activity is resumed, it renders the QR code off
 * the main thread and registers itself in TradeCallbackRegistry under that code. A trade result
 * schedules RefreshQrcodeJob, and onDestroy unregisters the activity.
 */
package com.selrevik.video.tv.page

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import com.selrevik.video.tv.databinding.ActivityLoginBinding
import com.selrevik.video.tv.gimy.R
import com.selrevik.video.tv.page.base.BaseActivity
import com.selrevik.video.tv.utils.QrcodeUtils
import com.selrevik.video.tv.vm.CurrentUser
import com.tencent.mars.xlog.Log
import com.selrevik.framework.util.ToastUtils
import dispatch.AppDispatchers
import dimen.DimenUtils
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VipBuyQrcodeActivity: BaseActivity(), TradeCallback {
    var qrCode: String? = null
    /**
     * Inflating the binding also sets it as the content view and fills in the texts, so the first
     * access in onCreate builds the screen; the title depends on whether the user has a role.
     */
    val binding by lazy {
        DataBindingUtil.inflate<ActivityLoginBinding>(layoutInflater, R.layout.activity_login, null, false).also {
            setContentView(it.root)
            it.tipText.text = resources.getString(R.string.scan_qrcode_to_buy)
            val title = resources.getString(if (CurrentUser.hasRole()) R.string.scan_qrcode_to_recharge else R.string.scan_qrcode_to_buy_title)
            it.titleText.text = title
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val url = intent.getStringExtra("key_url")
        // A missing or empty extra closes the activity before any UI is built.
        if (url.isNullOrEmpty()) {
            finish()
            return
        }
        val code = intent.getStringExtra("key_code")
        if (code.isNullOrEmpty()) {
            finish()
            return
        }
        qrCode = code

        binding.loadingView.visibility = View.VISIBLE
        lifecycleScope.launchWhenResumed {
            lifecycleScope.launch(AppDispatchers.main) {
                val qrcode = withContext(AppDispatchers.background) {
                    val newUrl = Uri.parse(url).buildUpon().build()
                    Log.i(logTag(), "buy vip by qrcode url : $newUrl")
                    // Encodes the URL as a square bitmap, 256 units per side, scaled for the
                    // screen.
                    QrcodeUtils.createQrcode(DimenUtils.scale(256), DimenUtils.scale(256), newUrl.toString())
                }
                binding.loadingView.visibility = View.GONE
                if (qrcode != null) {
                    binding.qrcodeImage.setImageBitmap(qrcode)
                    // The activity goes to the front of the list only if a list already exists for
                    // this code; otherwise nothing is registered.
                    TradeCallbackRegistry.callbacks[qrCode!!]?.add(0, this@VipBuyQrcodeActivity)
                } else {
                    ToastUtils.showToast("二维码加载失败...")
                }
            }
        }
    }

    override fun onResult(success: Boolean) {
        // The refresh waits until the activity is resumed.
        lifecycleScope.launchWhenResumed(RefreshQrcodeJob(this))
    }

    override fun onDestroy() {
        super.onDestroy()
        qrCode?.let {
            TradeCallbackRegistry.callbacks[it]?.remove(this)
        }
    }
}
