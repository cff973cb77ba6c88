/*
 * Passes each item key event, including a null view or null event, to the wrapped listener and
 * returns its Boolean result unchanged.
 */
package app.listener

import android.view.KeyEvent
import android.view.View
import com.selrevik.video.tv.page.base.BaseViewHolder
import com.selrevik.video.tv.page.presenter.BasePresenter

class KeyListenerDelegate<T : BaseViewHolder>(val delegate: BasePresenter.ItemKeyListener<T>) :
    BasePresenter.ItemKeyListener<T> {
    override fun onItemKey(
        view: View?, keyCode: Int, event: KeyEvent?, holder: T,
        item: Any
    ): Boolean {
        return delegate.onItemKey(view, keyCode, event, holder, item)
    }
}
