/*
 * Presenter that fills each inflated resolution row with the text of item.toString(). onBind casts
 * to its own ViewHolder, so it works only with holders this presenter created.
 */
package com.selrevik.video.tv.page.presenter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.selrevik.video.tv.databinding.ItemResolutionBinding
import com.selrevik.video.tv.page.base.BaseViewHolder

class ResolutionChoicePresenter : BasePresenter() {
    class ViewHolder(val binding: ItemResolutionBinding) : BaseViewHolder(binding.root)

    override fun onCreateHolder(parent: ViewGroup) =
        ViewHolder(ItemResolutionBinding.inflate(LayoutInflater.from(parent.context), parent))

    override fun onBind(holder: BaseViewHolder, item: Any) {
        (holder as ViewHolder).binding.tvResolution.text = item.toString()
    }
}
