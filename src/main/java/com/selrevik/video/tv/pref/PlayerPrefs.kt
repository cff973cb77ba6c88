/*
 * Holds the store opened on the preferences file named "player".
 */
package com.selrevik.video.tv.pref

object PlayerPrefs {
    val store = SharedPrefs.open("player")
}
