/*
 * Routes clicks by type code: 0 to a movie fragment, 1 to a search activity, and any other code to
 * a footer adapter.
 */
package com.selrevik.video.tv.page

import android.view.View
import com.selrevik.video.tv.page.adapter.CommonFooterAdapter
import text.KeywordChecker

class MultiClickListener(private val target: Any, private val type: Int): View.OnClickListener {
    override fun onClick(v: View?) {
        // The target must match the cast for its type, or a ClassCastException is thrown.
        when (type) {
            0 -> {
                val fragment = target as MovieFragment
                fragment.orientationUtils?.resolveByClick()
            }
            1 -> {
                val activity = target as SearchActivity
                activity.searchTriggered = true
                activity.onSearchClick()
                // Search starts only when the keyword passes the checker; the flag and the click
                // callback run either way.
                if (KeywordChecker.isValid(activity.mSearchKeyTextView.text)) {
                    activity.startSearch()
                }
            }
            else -> {
                val adapter = target as CommonFooterAdapter
                adapter.onFooterClick?.invoke()
            }
        }
    }
}
