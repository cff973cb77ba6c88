/*
 * A functional interface, so a lambda that takes a Presenter can stand in for it.
 */
package app.listener

import androidx.leanback.widget.Presenter

fun interface PresenterCallback {
    fun onPresenterBound(parent: Presenter)
}
