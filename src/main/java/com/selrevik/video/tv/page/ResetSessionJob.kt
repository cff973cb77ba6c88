/*
 * A suspend lambda over a coroutine scope that ignores the scope and refetches the global app
 * configuration.
 */
package com.selrevik.video.tv.page

import com.selrevik.video.tv.vm.AppConfig
import kotlinx.coroutines.CoroutineScope

class ResetSessionJob : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        AppConfig.fetchGlobalConfig()
    }
}
