package com.selrevik.video.bean.netapi.response.filter

/**
 * The conditions FilterActivity takes as its "condition" extra.
 */
class FilterConditionResponse(var conditions: List<String>? = null)
