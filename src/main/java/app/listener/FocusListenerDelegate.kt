/*
 * Forwards every focus change for an item to the wrapped listener unchanged and adds no behavior
 * of its own.
 */
package app.listener

import android.view.View
import com.selrevik.video.tv.page.base.BaseViewHolder
import com.selrevik.video.tv.page.presenter.BasePresenter

class FocusListenerDelegate<T : BaseViewHolder>(val delegate: BasePresenter.ItemFocusListener<T>) :
    BasePresenter.ItemFocusListener<T> {
    override fun onItemFocus(view: View, hasFocus: Boolean, holder: T, item: Any) {
        delegate.onItemFocus(view, hasFocus, holder, item)
    }
}
