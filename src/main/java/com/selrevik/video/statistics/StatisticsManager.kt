/*
 * Two concurrent maps of statistics parameters; adding merges in, replacing values of keys already
 * present.
 */
package com.selrevik.video.statistics

import java.util.concurrent.ConcurrentHashMap

object StatisticsManager {
    val commonParams = ConcurrentHashMap<String, String>()
    val userParams = ConcurrentHashMap<String, String>()

    fun addCommonParams(params: Map<String, String>) = commonParams.putAll(params)
    fun addUserParams(params: Map<String, String>) = userParams.putAll(params)
}
