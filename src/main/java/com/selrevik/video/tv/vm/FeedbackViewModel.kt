/*
 * View model that sends user feedback and keeps the last unsent text in the "feedback"
 * preferences, so a later start can tell whether something is pending.
 */
package com.selrevik.video.tv.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import com.selrevik.video.tv.pref.SharedPrefs
import com.selrevik.video.tv.vm.repo.ConfigRepository
import dispatch.AppDispatchers

class FeedbackViewModel : ViewModel() {
    /**
     * Sends the feedback; what could not be sent stays pending for the next start.
     */
    fun add(content: String): LiveData<Boolean> = liveData(AppDispatchers.io) {
        // An exception counts as not sent.
        val sent = runCatching { ConfigRepository.api.feedback(content).isSucceed }.getOrDefault(false)
        // A success clears the pending text, and a failure overwrites any earlier pending text
        // with this content.
        pendingFeedback = if (sent) "" else content
        emit(sent)
    }

    companion object {
        private val store = SharedPrefs.open("feedback")

        val pending get() = pendingFeedback.isNotEmpty()

        /**
         * Stored under "pending" with a default of "", so the !! cannot fail.
         */
        var pendingFeedback: String
            get() = store.getString("pending", "")!!
            set(value) = store.putString("pending", value)
    }
}
