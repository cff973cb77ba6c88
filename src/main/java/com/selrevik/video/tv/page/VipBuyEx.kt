/*
 * Runs a VIP purchase: a logged-out user is sent to login, and otherwise a trade code is fetched
 * off the main thread, a QR-code screen is opened for it, and its payment status is polled.
 * Callbacks are kept in TradeCallbackRegistry under the code id and told true when a check reports
 * status 1, or false when the fetch or a check fails. A main-looper Handler carries the delayed
 * re-checks. The activity's ON_DESTROY removes pending posts and clears the registry, which ends
 * polling and drops every callback.
 */
package com.selrevik.video.tv.page

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.selrevik.framework.util.AppContext
import com.selrevik.framework.util.ToastUtils
import com.selrevik.video.bean.parcel.TradeCode
import com.selrevik.video.tv.gimy.R
import com.selrevik.video.tv.pref.LoginPref
import com.selrevik.video.tv.vm.repo.HistoryRepository
import com.tencent.mars.xlog.Log
import dispatch.AppDispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun startVipPurchase(context: FragmentActivity, result: TradeCallback?) {
    // The logged-out path returns without calling result at all.
    if (!LoginPref.isLoggedIn()) {
        LoginActivity.start(context)
        return
    }
    // This single handler is passed on to every poll and to TradeStatusTask, so removing its
    // messages cancels any queued re-check for this purchase.
    val handler = Handler(Looper.getMainLooper())
    context.lifecycle.addObserver(object : LifecycleEventObserver {
        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            when (event) {
                Lifecycle.Event.ON_DESTROY -> {
                    handler.removeCallbacksAndMessages(null)
                    // This clears the callbacks of every code id, not only the one started here.
                    TradeCallbackRegistry.callbacks.clear()
                    context.lifecycle.removeObserver(this)
                }
                else -> Unit
            }
        }

    })
    CoroutineScope(AppDispatchers.background).launch {
        runCatching {
            HistoryRepository.api.getTradeCode()
        }.onSuccess { data ->
            if (data.isValid()) {
                // The network result arrives on a background dispatcher, so UI work and changes to
                // the registry move into the activity's lifecycleScope.
                context.lifecycleScope.launchWhenCreated {
                    val message = AppContext.get().resources.getString(R.string.harry_to_trade)
                    ToastUtils.showToast(message)
                    val codeId = data.entity!!.code_id!!
                    // Callbacks are grouped by code id, and a second purchase with the same id
                    // appends to that list; a null result still creates an empty list.
                    TradeCallbackRegistry.callbacks.run {
                        if (this[codeId] == null) {
                            this[codeId] = mutableListOf()
                        }
                        result?.let { this[codeId]!!.add(it) }
                    }
                    val intent = Intent(context, VipBuyQrcodeActivity::class.java)
                    intent.putExtra("key_url", data.entity!!.url!!)
                    intent.putExtra("key_code", codeId)
                    context.startActivity(intent)
                    // The deadline is built as seconds since boot: an elapsedRealtime of 120000 ms
                    // and an expire of 300 give 120 + 300 = 420.
                    pollTradeCodeStatus(
                        context,
                        data.entity!!,
                        handler,
                        SystemClock.elapsedRealtime() / 1000 + data.entity!!.expire,
                        result
                    )
                }
            } else {
                ToastUtils.showToast(AppContext.get().getString(R.string.error_to_get_trade_code))
                context.lifecycleScope.launchWhenCreated {
                    result?.onResult(false)
                }
            }
        }.onFailure {
            ToastUtils.showToast(AppContext.get().getString(R.string.error_to_get_trade_code))
            context.lifecycleScope.launchWhenCreated {
                result?.onResult(false)
            }
        }
    }
}

fun pollTradeCodeStatus(
    context: FragmentActivity,
    entity: TradeCode,
    handler: Handler,
    expire: Long,
    result: TradeCallback?
) {
    CoroutineScope(AppDispatchers.background).launch {
        runCatching {
            HistoryRepository.api.checkTradeCode(entity.code_id!!)
        }.onSuccess { data ->
            Log.i(this.javaClass.simpleName, "trade code check : $data")
            context.lifecycleScope.launchWhenCreated {
                // Pending posts are dropped before each decision, so a new re-check replaces older
                // queued ones instead of stacking on them.
                handler.removeCallbacksAndMessages(null)
                if (data.isSucceed) {
                    // Status 1 counts as paid: every registered callback gets true, and returning
                    // without a repost ends polling.
                    if (data.entity != null && data.entity!!.status == 1) {
                        val codeId = entity.code_id!!
                        TradeCallbackRegistry.callbacks[codeId].orEmpty().forEach { item ->
                            item?.onResult(true)
                        }
                        return@launchWhenCreated
                    }
                    // Not paid yet: check again after a delay
                    handler.postDelayed(
                        TradeStatusTask(
                            expire,
                            this,
                            entity,
                            context,
                            handler,
                            result,
                            data
                        ), 5_000L
                    )
                } else {
                    // An unsuccessful check reports false to all callbacks for the code and
                    // schedules nothing more.
                    val codeId = entity.code_id!!
                    TradeCallbackRegistry.callbacks[codeId].orEmpty().forEach { item ->
                        item?.onResult(false)
                    }
                }
            }
        }.onFailure {
            // A thrown request also cancels pending re-checks; only callbacks still in the
            // registry are told false.
            context.lifecycleScope.launchWhenCreated {
                handler.removeCallbacksAndMessages(null)
                val codeId = entity.code_id!!
                TradeCallbackRegistry.callbacks[codeId].orEmpty().forEach { item ->
                    item?.onResult(false)
                }
            }
        }

    }
}
