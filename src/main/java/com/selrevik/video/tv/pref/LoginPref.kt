package com.selrevik.video.tv.pref

import com.google.gson.Gson
import com.selrevik.video.bean.parcel.UserInfo
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The signed-in user, kept in the "login" preferences. Signing in is the login service's part;
 * it ends in [save].
 */
object LoginPref {
    private val store = SharedPrefs.open("login")
    val userInfoFlow = MutableStateFlow(UserInfo())

    fun load(): UserInfo = store.getString("user", null)?.let { Gson().fromJson(it, UserInfo::class.java) } ?: UserInfo()

    fun save(info: UserInfo) {
        store.putString("user", Gson().toJson(info))
        userInfoFlow.value = info
    }

    fun getUserInfo(): UserInfo? = load()

    fun isLoggedIn() = userInfoFlow.value.userId > 0
}
