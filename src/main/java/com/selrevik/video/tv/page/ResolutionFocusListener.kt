/*
 * Recolors a resolution choice's label as its focus changes.
 */
package com.selrevik.video.tv.page

import android.view.View
import com.selrevik.video.tv.gimy.R
import com.selrevik.video.tv.page.base.BaseViewHolder
import com.selrevik.video.tv.page.presenter.BasePresenter
import com.selrevik.video.tv.page.presenter.ResolutionChoicePresenter

class ResolutionFocusListener : BasePresenter.ItemFocusListener<BaseViewHolder> {
    override fun onItemFocus(view: View, hasFocus: Boolean, holder: BaseViewHolder, item: Any) {
        // The holder must be a ResolutionChoicePresenter.ViewHolder, or the cast throws.
        val vh = (holder as ResolutionChoicePresenter.ViewHolder)
        // The label turns white only when the focused view is the row's container; any other case
        // reverts to the focus-aware color state list.
        if (vh.binding.container == view && hasFocus) vh.binding.tvResolution.setTextColor(
            view.context.resources.getColor(
                R.color.white
            )
        )
        else vh.binding.tvResolution.setTextColor(view.context.resources.getColorStateList(R.color.color_focused_white))
    }
}
