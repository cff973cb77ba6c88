/*
 * Presenter that shows each Series as a focusable text view padded by 16 pixels. An item that is
 * not a Series throws ClassCastException in onBind.
 */
package com.selrevik.video.tv.page.presenter

import android.view.ViewGroup
import android.widget.TextView
import com.selrevik.video.bean.parcel.Series
import com.selrevik.video.tv.page.base.BaseViewHolder

class SeriesPresenter : BasePresenter() {
    override fun onCreateHolder(parent: ViewGroup) =
        BaseViewHolder(TextView(parent.context).apply { isFocusable = true; setPadding(16, 16, 16, 16) })

    override fun onBind(holder: BaseViewHolder, item: Any) {
        (holder.view as TextView).text = (item as Series).name
    }
}
