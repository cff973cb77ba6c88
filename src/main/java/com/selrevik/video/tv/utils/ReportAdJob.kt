/*
 * Coroutine job that reports one ad event to the backend. A failure is only logged as a warning
 * and is never rethrown to the launching scope.
 */
package com.selrevik.video.tv.utils

import com.selrevik.video.tv.vm.repo.ConfigRepository
import com.tencent.mars.xlog.Log
import kotlinx.coroutines.CoroutineScope

class ReportAdJob(
    private val adId: String,
    private val type: String,
    private val position: String,
    private val count: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        runCatching { ConfigRepository.api.reportAd(adId, type, position, count) }
            .onFailure { Log.w("ReportAdJob", "report ad $adId failed: $it") }
    }
}
