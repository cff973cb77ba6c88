package com.selrevik.video.tv.vm

import com.selrevik.video.tv.pref.SharedPrefs
import com.selrevik.video.tv.vm.repo.ConfigRepository
import kotlinx.coroutines.CoroutineScope
import validation.isValidOid

/**
 * Asks the backend for an oid and keeps a valid one as the identity AppConfig reads; an empty
 * oid tells the splash that the fetch failed.
 */
class FetchOidJob(private val viewModel: SplashViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val oid = runCatching { ConfigRepository.api.oid() }.getOrNull()?.takeIf { it.isSucceed }?.entity ?: ""
        if (oid.isValidOid()) {
            SharedPrefs.open("system").putString("identity", oid)
        }
        viewModel.oid.postValue(oid)
    }
}
