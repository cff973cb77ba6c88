/*
 * A dialog's three outcomes, reported as start, exit or cancel.
 */
package com.selrevik.video.tv.page.fragment

interface DialogCallback {
    fun onStart()
    fun onExit()
    fun onCancel()
}
