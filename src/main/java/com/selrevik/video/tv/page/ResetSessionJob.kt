package com.selrevik.video.tv.page

import com.selrevik.video.tv.vm.AppConfig

/**
 * run only refetches the global config and suspends until AppConfig returns.
 */
class ResetSessionJob {
    suspend fun run() {
        AppConfig.fetchGlobalConfig()
    }
}
