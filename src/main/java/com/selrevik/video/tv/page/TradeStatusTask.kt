/*
 * Runnable that checks a trade code's status once more, or reports failure after the code expires.
 * Each run compares the uptime in whole seconds with expire. Before expiry it hands the same
 * activity, code, handler, expiry and callback back to pollTradeCodeStatus. After expiry it logs
 * the last status it was given and tells the registry's waiters for this code id that the purchase
 * failed.
 */
package com.selrevik.video.tv.page

import android.os.Handler
import android.os.SystemClock
import androidx.fragment.app.FragmentActivity
import com.selrevik.video.bean.netapi.ApiResult
import com.selrevik.video.bean.parcel.TradeCode
import com.selrevik.video.bean.parcel.TradeStatus
import com.tencent.mars.xlog.Log
import kotlinx.coroutines.CoroutineScope

/**
 * Checks the trade code again until it expires (whole seconds since boot); then the purchase failed.
 */
class TradeStatusTask(
    private val expire: Long,
    scope: CoroutineScope,
    private val entity: TradeCode,
    private val context: FragmentActivity,
    private val handler: Handler,
    private val result: TradeCallback?,
    private val last: ApiResult<TradeStatus>,
) : Runnable {
    override fun run() {
        // Integer division truncates, so 129,999 ms since boot gives 129; with expire 130 this
        // polls again, and from 130,000 ms on it fails.
        if (SystemClock.elapsedRealtime() / 1000 < expire) {
            pollTradeCodeStatus(context, entity, handler, expire, result)
        } else {
            Log.i("TradeStatusTask", "trade code ${entity.code_id} expired, last status ${last.entity?.status}")
            // Only callbacks registered under this code id hear the failure; an id with no entry
            // notifies no one.
            TradeCallbackRegistry.callbacks[entity.code_id].orEmpty().forEach { it.onResult(false) }
        }
    }
}
