/*
 * Activity base that adds a main-thread handler and an optional statistics page, which is null
 * unless a subclass overrides it.
 */
package com.selrevik.video.tv.page.base

import android.os.Handler
import android.os.Looper
import com.selrevik.video.statistics.StatisticsPage

open class TvBaseActivity : BaseActivity() {
    val handler = Handler(Looper.getMainLooper())

    open fun getNStatisticsPage(): StatisticsPage? = null
}
