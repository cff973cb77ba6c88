package com.selrevik.video.tv.vm

import androidx.lifecycle.MutableLiveData

/**
 * The home page last shown, for the next screen that opens it.
 */
object PageStore {
    val page = MutableLiveData<Int>()
}
