/*
 * Wraps an ItemBinder and passes each item action to it, returning whatever the wrapped binder
 * returns, including null.
 */
package app.listener

import com.selrevik.video.tv.page.base.BaseViewHolder
import com.selrevik.video.tv.page.presenter.BasePresenter

class ItemActionDelegate<T : BaseViewHolder>(val delegate: BasePresenter.ItemBinder<T>) :
    BasePresenter.ItemBinder<T> {
    override fun onItemAction(presenter: BasePresenter, holder: T, item: Any): Any? {
        return delegate.onItemAction(presenter, holder, item)
    }
}
