/*
 * ApiResult whose entity is a User, with no members of its own.
 */
package com.selrevik.video.bean.netapi.response

import com.selrevik.video.bean.netapi.ApiResult
import com.selrevik.video.bean.parcel.User

class UserInfoResponse : ApiResult<User>()
