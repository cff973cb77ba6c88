/*
 * Checks that AppConfig.fetchGlobalConfig reports failure while the test server is stopped and
 * succeeds once it is running again.
 */
package com.selrevik.video.tv.vm

import app.network.ApiClient
import com.selrevik.video.bean.netapi.response.GlobalConfigResponse
import com.selrevik.video.tv.AppTest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class AppConfigTest : AppTest() {
    /** A failed fetch is not cached: the next call fetches again. */
    @Test
    fun failedFetch() = runBlocking {
        AppConfig.globalConfig.value = GlobalConfigResponse()
        server.stop()
        AppConfig.fetchGlobalConfig()
        assertFalse(AppConfig.globalConfig.value!!.isSucceed)
        // start() binds a new free port, so the client's base URL has to follow it.
        ApiClient.baseUrl = server.start().url
        AppConfig.fetchGlobalConfig()
        assertTrue(AppConfig.globalConfig.value!!.isSucceed)
    }
}
