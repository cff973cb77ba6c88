/*
 * The launch splash screen. onCreate sets up the display cutout and status bar, finishes at once
 * if the activity was only brought to the front, then inflates the layout and calls startHome with
 * a start timestamp. startHome waits until AppStartup has initialized, resolves the oid (stored or
 * fetched) and, when online, waits for the global config in case a START ad lengthens the splash.
 * waitForHomeStart then ticks once a second, updating the countdown until splashDuration has
 * passed, and hands off to SplashAdLaunchJob. All delayed work goes through handler and is cleared
 * in onDestroy.
 */
package com.selrevik.video.tv.page

import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.core.view.ViewCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.selrevik.framework.util.AppContext
import com.selrevik.framework.util.DeviceUtils
import com.selrevik.framework.util.ViewUtils
import com.selrevik.framework.util.WindowAttachListener
import com.selrevik.video.biz.update.UpdateManager
import com.selrevik.video.statistics.StatisticsPage
import com.selrevik.video.tv.databinding.ActivitySplashBinding
import com.selrevik.video.tv.gimy.R
import com.selrevik.video.tv.page.base.TvBaseActivity
import com.selrevik.video.tv.pref.LoginPref
import com.selrevik.video.tv.startup.AppStartup
import com.selrevik.video.tv.utils.ImageLoader
import com.selrevik.video.tv.utils.PlatformUtils
import com.selrevik.video.tv.utils.ReportAdJob
import com.selrevik.video.tv.vm.AppConfig
import com.selrevik.video.tv.vm.FeedbackViewModel
import com.selrevik.video.tv.vm.FetchOidJob
import com.selrevik.video.tv.vm.SplashViewModel
import com.shuyu.gsyvideoplayer.utils.NetworkUtils
import com.tencent.mars.xlog.Log
import dispatch.AppDispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import screen.SizeUtils
import validation.isValidOid
import java.util.Locale
import java.util.regex.Pattern

class SplashActivity : TvBaseActivity() {

    override fun getNStatisticsPage() = StatisticsPage.SPLASH

    lateinit var binding: ActivitySplashBinding
    val splashViewModel by viewModels<SplashViewModel>()
    val feedbackViewModel by viewModels<FeedbackViewModel>()
    /**
     * Stays true until the first checkUpdate call, so UpdateManager.checkUpdate runs at most once
     * per instance even though startHome and waitForHomeStart both call checkUpdate.
     */
    var notCheckUpdate = true

    fun checkUpdate() {
        Log.i(tag(), "Try to check update, notCheckUpdate ： $notCheckUpdate")
        if (notCheckUpdate) {
            UpdateManager.checkUpdate()
            notCheckUpdate = false
        }
    }

    /**
     * count is the number of one-second ticks already shown and t is the elapsedRealtime start of
     * the wait. While the identity is empty, nothing is reposted and the tick chain ends here.
     */
    fun waitForHomeStart(count: Int, t: Long) {
        if (AppConfig.getIdentity().isEmpty()) {
            return
        }
        val tick = SystemClock.elapsedRealtime() - t
        Log.w(tag(), "Now start home $tick, tick : $count.")
        // With splashDuration 2000, count 0 shows "2 s" and count 1 shows "1 s". Any count past
        // the duration is clamped to "0 s".
        binding.tvCountdown.text = "${(splashDuration / 1000 - count).coerceAtLeast(0)} s"
        // Elapsed time is measured from t, not from count, so a late tick still ends on time. With
        // a 5000 ms ad, tick reaches about 5000 at count 5.
        if (tick >= splashDuration && tick <= Int.MAX_VALUE) {
            checkUpdate()
            // The job only starts once the activity is resumed, so it is held back while the
            // splash is in the background.
            lifecycleScope.launchWhenResumed(SplashAdLaunchJob(this, null))
        } else {
            // Re-checks every second with the same t. These posts are removed in onDestroy.
            handler.postDelayed({
                waitForHomeStart(count + 1, t)
            }, 1000)
        }
    }

    /**
     * t is the moment the splash began. Passing it on lets the countdown include time already
     * spent waiting for startup.
     */
    fun startHome(t: Long) {
        if (!AppStartup.initialized) {
            Log.w(tag(), "start home but component not init.")
            // Retries every 200 ms with the original t until startup is done, so none of this
            // method runs before AppStartup.initialized is true.
            handler.postDelayed(StartHomeRetry(this, t), 200)
            return
        }

        Log.i(tag(), "Last oid : ${AppConfig.getIdentity()}.")
        if (AppConfig.getIdentity().isValidOid()) {
            checkUpdate()
        }

        LoginPref.save(LoginPref.load())

        // This observer is registered before the oid is set below, so both the stored and the
        // fetched value reach it. A valid oid sends any pending feedback and resets the session.
        // Any other value shows a dialog with no negative button, handled by SplashCallbacks.
        splashViewModel.oid.observe(this) {
            if (it.isValidOid()) {
                if (FeedbackViewModel.pending) {
                    feedbackViewModel.add(FeedbackViewModel.pendingFeedback).observe(
                        this,
                        Observer(FeedbackCallback(this))
                    )
                }

                lifecycleScope.launchWhenCreated(ResetSessionJob())
            } else {
                Log.w(tag(), "Fetch oid failed.")
                AlertDialog.Builder().apply {
                    title = AppContext.get().getString(R.string.tips)
                    message = AppContext.get().getString(R.string.identity_verify_error)
                    negativeText = null
                }.show(binding.root.context, SplashCallbacks(this))
            }
        }

        // Reuse the stored oid when it is valid, otherwise fetch a new one.
        val viewModel = splashViewModel
        if (AppConfig.getIdentity().isValidOid()) {
            viewModel.oid.value = AppConfig.getIdentity()
        } else {
            // Runs on the io dispatcher inside the view model's scope, so the fetch is tied to the
            // view model rather than the activity.
            viewModel.viewModelScope.launch(AppDispatchers.io, block = FetchOidJob(viewModel))
        }

        // Offline, no ad config is awaited and the countdown starts from the original t.
        if (!NetworkUtils.isConnected(this)) {
            waitForHomeStart(0, t)
            return
        }

        AppConfig.globalConfig.observe(this) {
            val adList = it.commercials
            // Only the first commercial whose remark is "START" is used. With no match, the normal
            // duration applies.
            val startAd = adList?.find { item -> item.remark == "START" }
            if (startAd != null) {
                ViewUtils.setVisible(binding.clRoot, true)
                ImageLoader.load(
                    binding.adImage,
                    startAd.mediaUrl,
                    width = SizeUtils.screenWidth(),
                    height = SizeUtils.screenHeight()
                )
                // This writes the shared companion value, so later splash instances in the same
                // process also wait 5000 ms.
                splashDuration = 5000L
                val id = startAd.id.toString()
                if (id.isNotEmpty()) {
                    // Reported on the background dispatcher in a new scope that is not tied to
                    // this activity's lifecycle.
                    CoroutineScope(AppDispatchers.background).launch(block = ReportAdJob(id, "1", "", "1"))
                }
                // The countdown restarts from now instead of t, so the ad gets the full 5000 ms
                // however long startup took.
                waitForHomeStart(0, SystemClock.elapsedRealtime())
                binding.clRoot.setOnClickListener(SplashAdClickListener(this, startAd))
            } else {
                waitForHomeStart(0, t)
            }
        }
    }

    /**
     * The window is configured before the brought-to-front check and before the layout is
     * inflated.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Log.i(tag(), "Splash enter.")

        // Per-device setup of the display cutout and the translucent status bar.
        val win = window
        val SDK_INT = Build.VERSION.SDK_INT
        // On devices whose brand contains "essential" and that run below O, the whole window setup
        // below is skipped.
        val flag = DeviceUtils.brand.contains("essential")
        if (!flag || SDK_INT >= Build.VERSION_CODES.O) {
            if (SDK_INT >= Build.VERSION_CODES.P) {
                val decorView = win.decorView
                if (decorView != null) {
                    // If the decor view is already attached, its insets can be read now. Otherwise
                    // WindowAttachListener is registered on the decor view instead.
                    if (ViewCompat.isAttachedToWindow(decorView)) {
                        val root = decorView.rootWindowInsets
                        if (root != null) {
                            val displayCutout = root.displayCutout
                            if (displayCutout != null) {
                                val attr = win.attributes
                                attr.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                                win.attributes = attr
                            }
                        }
                    } else {
                        val attachListener = WindowAttachListener(win)
                        decorView.addOnAttachStateChangeListener(attachListener)
                    }
                }
            }
            // A version string whose major number is below 8 counts as old.
            val romVersion = DeviceUtils.romVersion
            val isOldVersion: Boolean
            if (romVersion.isNullOrEmpty()) isOldVersion = false
            else {
                isOldVersion = try {
                    // Finds three dot-separated numbers with a single final digit. "7.1.2" gives
                    // major 7 and counts as old, while "10.0.1" does not. A parse failure also
                    // counts as not old.
                    val matcher = Pattern.compile("(\\d+\\.){2}\\d").matcher(romVersion)
                    if (matcher.find()) {
                        val group = matcher.group()
                        if (group.isNotEmpty()) {
                            val strv = group.split("\\.".toRegex()).toTypedArray()
                            strv.isNotEmpty() && strv[0].toInt() < 8
                        } else {
                            false
                        }
                    } else {
                        false
                    }
                } catch (e: Throwable) {
                    false
                }
            }

            // A transparent or tinted status bar is used unless the ROM is custom and old, or a
            // ROM property is set below M. Those cases fall back to FLAG_TRANSLUCENT_STATUS.
            if (!(DeviceUtils.isCustomRom() && isOldVersion) && (TextUtils.isEmpty(DeviceUtils.romProperty) || Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)) {
                if (SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    val decorView = win.decorView
                    val option = decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    decorView.systemUiVisibility = option or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    if (SDK_INT >= Build.VERSION_CODES.M) {
                        val model = Build.MODEL
                        // These two models, and all devices below M, get the fixed 0x40000000
                        // status bar colour instead of transparent.
                        val zuk = model != null && model.lowercase(Locale.getDefault()).contains("zuk z1")
                        val zte = model != null && model.lowercase(Locale.getDefault()).contains("zte c2016")
                        if (!zuk && !zte) {
                            win.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                            win.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                            win.statusBarColor = Color.TRANSPARENT
                        } else {
                            win.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                            win.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                            win.statusBarColor = 0x40000000
                        }
                    } else {
                        win.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                        win.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                        win.statusBarColor = 0x40000000
                    }
                }
            } else {
                win.setFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                )
            }
        }

        // A relaunch that only brings the task forward finishes this activity before binding is
        // set, so startHome never runs for it.
        if (intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT != 0) {
            finish()
            return
        }

        binding = ActivitySplashBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)

        // This assignment replaces the layout flags set earlier instead of adding to them.
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION

        // elapsedRealtime is not affected by wall-clock changes, so the countdown arithmetic stays
        // consistent.
        startHome(SystemClock.elapsedRealtime())
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops pending countdown ticks and startHome retries so they cannot touch a destroyed
        // activity.
        handler.removeCallbacksAndMessages(null)
    }

    companion object {
        /**
         * Default splash length is 1000 ms on TV and 2000 ms elsewhere. startHome raises it to
         * 5000 ms when a START ad is shown.
         */
        @JvmField
        var splashDuration = if (PlatformUtils.isTv()) 1000L else 2000L
    }
}
