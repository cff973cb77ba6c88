/*
 * Gives a new VideoApi from ApiClient.client on each read.
 */
package com.selrevik.video.tv.vm.repo

import app.network.ApiClient

object HistoryRepository {
    val api: VideoApi get() = ApiClient.client.create(VideoApi::class.java)
}
