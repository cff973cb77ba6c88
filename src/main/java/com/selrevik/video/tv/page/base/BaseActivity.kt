/*
 * Activity base whose tag is the runtime subclass's simple name.
 */
package com.selrevik.video.tv.page.base

import androidx.fragment.app.FragmentActivity

open class BaseActivity : FragmentActivity() {
    fun tag(): String = javaClass.simpleName

    fun logTag() = tag()
}
