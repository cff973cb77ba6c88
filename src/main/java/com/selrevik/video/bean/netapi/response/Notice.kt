/*
 * Plain notice bean; every field has a default, so it constructs without arguments.
 */
package com.selrevik.video.bean.netapi.response

class Notice(var id: Int = 0, var title: String? = null, var displayIndex: Int? = null)
