/*
 * Holds the signed-in user's profile and refetches it whenever the login info from LoginPref or
 * refreshTrigger changes. Because transformLatest is used, a new change cancels any fetch still in
 * progress. When the user is not logged in, or the request throws, an empty response is emitted
 * instead of an error. UserInfoResponseFlow passes on only successful responses that have an
 * entity. UserFlow then stores that entity in currentUser and userCache before emitting it, and
 * currentUserState shares the cached value with collectors.
 */
package com.selrevik.video.tv.vm

import com.selrevik.framework.util.ObservableValue
import com.selrevik.video.bean.netapi.response.UserInfoResponse
import com.selrevik.video.bean.parcel.User
import com.selrevik.video.bean.parcel.UserInfo
import com.selrevik.video.bean.parcel.copy
import com.selrevik.video.tv.pref.LoginPref
import com.selrevik.video.tv.vm.repo.HistoryRepository
import com.tencent.mars.xlog.Log
import dispatch.AppDispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.transformLatest
import scope.ApplicationScope

object CurrentUser {

    // will be updated when user profile updated
    // this is the latest user object, don't modify this object.
    @JvmField
    var currentUser: User? = null

    // update this value to trigger new user info fetching
    @JvmField
    val refreshTrigger = MutableStateFlow(0)

    // holds a copy of the latest user
    @JvmField
    val userCache = ObservableValue<User?>(null)
    private val userVersion = MutableStateFlow(Int.MIN_VALUE to 0)

    private val loginState = LoginPref.userInfoFlow
    /**
     * The counter value is discarded; only a new emission matters. A StateFlow ignores a value
     * equal to the current one, so refreshTrigger must be set to a different number to force a
     * refetch.
     */
    private val userInfoMap: suspend (UserInfo, Int) -> UserInfo = { cookie, _ -> cookie }
    private val userInfoFlow = loginState.combine(refreshTrigger, userInfoMap)
    private val userInfoCollect: suspend FlowCollector<UserInfoResponse>.(cookie: UserInfo) -> Unit = {
        emitAll(
            flow {
                val tag = javaClass.simpleName
                if (!LoginPref.isLoggedIn()) {
                    Log.w(tag, "user had not logged in.")
                    emit(UserInfoResponse())
                    return@flow
                }
                // The exception is caught and turned into an emission, so one failed request does
                // not end the flow for later triggers.
                try {
                    val response = HistoryRepository.api.getUserInfo()
                    emit(response)
                } catch (e: Exception) {
                    Log.printErrStackTrace(tag, e, "user info get failed.")
                    emit(UserInfoResponse())
                }
            }
        )
    }
    private val userResponseFlow = UserInfoResponseFlow(
        userInfoFlow.transformLatest(userInfoCollect)
    )

    /**
     * Fetching happens only while this flow is collected. flowOn moves the request and the cache
     * updates onto the background dispatcher.
     */
    @JvmField
    val userFlow: Flow<User> = UserFlow(userResponseFlow).flowOn(AppDispatchers.background)

    /**
     * Emits userCache's value, not userFlow's item. userFlow is combined in so that collecting
     * this state also drives the fetch. Sharing starts with the first subscriber, never stops, and
     * replays the latest value.
     */
    @JvmField
    val currentUserState = combine(
        userFlow,
        userCache.flow,
        ObservableValue.VersionFlow(userVersion)
    ) { _, cachedUser, _ -> cachedUser }.shareIn(
        ApplicationScope.scope,
        SharingStarted.Lazily,
        1
    )

    @JvmStatic
    fun hasRole() = LoginPref.isLoggedIn() && currentUser?.role != null

    class UserInfoResponseFlow(private val source: Flow<UserInfoResponse>) :
        Flow<UserInfoResponse> {
        override suspend fun collect(collector: FlowCollector<UserInfoResponse>) {
            source.collect(SucceededResponseCollector(collector))
        }

        private class SucceededResponseCollector(private val collector: FlowCollector<UserInfoResponse>) :
            FlowCollector<UserInfoResponse> {
            override suspend fun emit(value: UserInfoResponse) {
                if (value.isSucceed && value.entity != null) {
                    collector.emit(value)
                }
            }
        }
    }

    class UserFlow(private val source: Flow<UserInfoResponse>) : Flow<User> {
        override suspend fun collect(collector: FlowCollector<User>) {
            source.collect(UserUpdateCollector(collector))
        }

        private class UserUpdateCollector(private val collector: FlowCollector<User>) :
            FlowCollector<UserInfoResponse> {
            override suspend fun emit(value: UserInfoResponse) {
                // The !! relies on UserInfoResponseFlow upstream having already dropped responses
                // whose entity is null.
                val user = value.entity!!
                currentUser = user
                userCache.update(user.copy())
                collector.emit(user)
            }
        }
    }
}
