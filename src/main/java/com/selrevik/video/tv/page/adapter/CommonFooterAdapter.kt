/*
 * A paging adapter that shows Series rows as plain text views and adds one extra footer row after
 * them. The footer's position is always the last one, which is derived from the paged count plus
 * one. Rows and footer share a single kind of holder, and they differ only in how each is bound.
 */
package com.selrevik.video.tv.page.adapter

import android.view.ViewGroup
import android.widget.TextView
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.selrevik.video.bean.parcel.Series
import com.selrevik.video.tv.page.MultiClickListener

/**
 * The series of a paged list followed by one footer row, whose click goes to [onFooterClick].
 */
class CommonFooterAdapter(private val footerText: String, private val onItemClick: (Series) -> Unit) :
    PagingDataAdapter<Series, RecyclerView.ViewHolder>(SeriesDiff) {
    var onFooterClick: (() -> Unit)? = null

    /**
     * One more than the paged items; with no series loaded the count is 1 and position 0 is the
     * footer.
     */
    override fun getItemCount() = super.getItemCount() + 1

    /**
     * For example, with 3 series the count is 4, so position 3 is FOOTER and positions 0 to 2 are
     * ITEM.
     */
    override fun getItemViewType(position: Int) = if (position == itemCount - 1) FOOTER else ITEM

    /**
     * Both view types get the same focusable TextView. The padding is 16 raw pixels, not dp.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        object : RecyclerView.ViewHolder(TextView(parent.context).apply { isFocusable = true; setPadding(16, 16, 16, 16) }) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val view = holder.itemView as TextView
        // The footer branch must come first because getItem has no item at the footer position.
        if (getItemViewType(position) == FOOTER) {
            view.text = footerText
            // The footer's click goes to a MultiClickListener built from this adapter and 2.
            view.setOnClickListener(MultiClickListener(this, 2))
        } else {
            // Paging can give null for a placeholder that is not loaded yet; such a row is
            // skipped.
            val series = getItem(position) ?: return
            view.text = series.name
            view.setOnClickListener { onItemClick(series) }
        }
    }

    /**
     * Rows are matched by showIdCode and redrawn only when the name differs, so a change in any
     * other field does not rebind the row.
     */
    private object SeriesDiff : DiffUtil.ItemCallback<Series>() {
        override fun areItemsTheSame(oldItem: Series, newItem: Series) = oldItem.showIdCode == newItem.showIdCode
        override fun areContentsTheSame(oldItem: Series, newItem: Series) = oldItem.name == newItem.name
    }

    companion object {
        const val ITEM = 0
        const val FOOTER = 1
    }
}
