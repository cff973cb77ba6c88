/*
 * Enumerates statistics pages; SPLASH is its only constant.
 */
package com.selrevik.video.statistics

enum class StatisticsPage {
    SPLASH
}
