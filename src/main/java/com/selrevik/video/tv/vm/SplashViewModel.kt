/*
 * Holds the oid result for the splash screen to observe.
 */
package com.selrevik.video.tv.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class SplashViewModel : ViewModel() {
    val oid = MutableLiveData<String>()
}
