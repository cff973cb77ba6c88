/*
 * Presenter for the footer that loads more: a focusable frame that holds a padded label. onBind
 * sets a FooterClickListener built from this presenter. BasePresenter runs onBind first, so an
 * itemBinder set on this presenter would replace that click listener.
 */
package com.selrevik.video.tv.page.presenter

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import app.search.FooterClickListener
import com.selrevik.video.tv.page.base.BaseViewHolder

/**
 * The "load more" footer of a grid; [clickListener], when set, takes its click.
 */
class TypeFooterPresenter : BasePresenter() {
    var clickListener: View.OnClickListener? = null

    override fun onCreateHolder(parent: ViewGroup) = BaseViewHolder(FrameLayout(parent.context).apply {
        isFocusable = true
        addView(TextView(context).apply { text = "加载更多"; setPadding(16, 16, 16, 16) })
    })

    override fun onBind(holder: BaseViewHolder, item: Any) {
        holder.view.setOnClickListener(FooterClickListener(this))
    }
}
