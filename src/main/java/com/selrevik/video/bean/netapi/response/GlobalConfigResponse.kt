/*
 * Bean for a global configuration reply: nested Configs values, notices and ads, each nullable
 * with a default.
 */
package com.selrevik.video.bean.netapi.response

import com.selrevik.video.bean.parcel.Ad

class GlobalConfigResponse(
    var isSucceed: Boolean = false,
    var configs: Configs? = null,
    var notices: List<Notice>? = null,
    var commercials: List<Ad>? = null,
) {
    class Configs(var searchSuggestions: String? = null, var midNightSetting: Int? = null)
}
