/*
 * Backend result envelope; isValid needs both success and a non-null entity.
 */
package com.selrevik.video.bean.netapi

open class ApiResult<T>(var isSucceed: Boolean = false, var entity: T? = null, var msg: String? = null) {
    fun isValid() = isSucceed && entity != null
}
