/*
 * Plain user, session, channel and trade beans; copy builds a new User with the same three fields.
 */
package com.selrevik.video.bean.parcel

class User(var id: Long = 0, var name: String? = null, var role: String? = null)

fun User.copy() = User(id, name, role)

class UserInfo(var userId: Long = 0, var cookie: String? = null)

class Channel(var id: Int = 0, var name: String? = null)

class TradeCode(var code_id: String? = null, var url: String? = null, var expire: Long = 0)

class TradeStatus(var status: Int = 0)
