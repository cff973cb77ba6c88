/*
 * Base Leanback presenter: subclasses build and fill holders, and it wires each bound view's
 * focus, key and click events to the optional listeners. The listeners are stored wrapped in
 * delegate objects. Each callback receives the holder and item that were bound.
 */
package com.selrevik.video.tv.page.presenter

import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import app.listener.FocusListenerDelegate
import app.listener.ItemActionDelegate
import app.listener.KeyListenerDelegate
import com.selrevik.video.tv.page.base.BaseViewHolder

/**
 * Hands each bound item's focus changes, keys and clicks to the listeners given to it.
 */
abstract class BasePresenter : Presenter() {
    interface ItemFocusListener<T : BaseViewHolder> {
        fun onItemFocus(view: View, hasFocus: Boolean, holder: T, item: Any)
    }

    interface ItemBinder<T : BaseViewHolder> {
        fun onItemAction(presenter: BasePresenter, holder: T, item: Any): Any?
    }

    interface ItemKeyListener<T : BaseViewHolder> {
        fun onItemKey(view: View?, keyCode: Int, event: KeyEvent?, holder: T, item: Any): Boolean
    }

    /**
     * Each setter stores a wrapping delegate rather than the object passed in, so reading the
     * property returns the delegate. Setting null clears it.
     */
    var focusListener: ItemFocusListener<BaseViewHolder>? = null
        set(value) { field = value?.let { FocusListenerDelegate(it) } }
    var itemBinder: ItemBinder<BaseViewHolder>? = null
        set(value) { field = value?.let { ItemActionDelegate(it) } }
    var keyListener: ItemKeyListener<BaseViewHolder>? = null
        set(value) { field = value?.let { KeyListenerDelegate(it) } }

    abstract fun onCreateHolder(parent: ViewGroup): BaseViewHolder

    abstract fun onBind(holder: BaseViewHolder, item: Any)

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder = onCreateHolder(parent)

    /**
     * The subclass binds first, so when itemBinder is set, its click listener replaces any click
     * listener that onBind installed.
     */
    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any) {
        val holder = viewHolder as BaseViewHolder
        onBind(holder, item)
        // The focus and key listeners are read when the event fires, so setting them after binding
        // still takes effect.
        holder.view.setOnFocusChangeListener { v, hasFocus -> focusListener?.onItemFocus(v, hasFocus, holder, item) }
        // With no keyListener the key is reported unhandled and goes on to the view's default
        // handling.
        holder.view.setOnKeyListener { v, keyCode, event -> keyListener?.onItemKey(v, keyCode, event, holder, item) ?: false }
        // The binder is captured at bind time, and rows bound while itemBinder was null get no
        // click listener from here.
        itemBinder?.let { binder -> holder.view.setOnClickListener { binder.onItemAction(this, holder, item) } }
    }

    /**
     * Nothing is cleared on unbind, so listeners stay on the view until the next bind replaces
     * them.
     */
    override fun onUnbindViewHolder(viewHolder: ViewHolder) {}
}
