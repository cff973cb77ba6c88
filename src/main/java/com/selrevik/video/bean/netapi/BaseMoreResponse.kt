package com.selrevik.video.bean.netapi

/**
 * One page of a list: [nextKey] asks for the following page while [more] is true.
 */
open class BaseMoreResponse<P>(
    var isSucceed: Boolean = false,
    var list: List<P>? = null,
    var more: Boolean = false,
    var nextKey: String? = null,
) {
    /**
     * The page's items as the list shows them; a response whose elements group items flattens them.
     */
    open fun items(): List<Any?> = list.orEmpty()
}
