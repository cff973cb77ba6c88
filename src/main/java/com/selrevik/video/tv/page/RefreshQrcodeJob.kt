package com.selrevik.video.tv.page

import com.selrevik.video.tv.vm.CurrentUser
import kotlinx.coroutines.CoroutineScope

/**
 * The purchase has ended: fetch the user again and close the QR page.
 */
class RefreshQrcodeJob(private val activity: VipBuyQrcodeActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        CurrentUser.refreshTrigger.value++
        activity.finish()
    }
}
