/*
 * Leanback presenter holder that all of this package's presenters share.
 */
package com.selrevik.video.tv.page.base

import android.view.View
import androidx.leanback.widget.Presenter

open class BaseViewHolder(view: View) : Presenter.ViewHolder(view)
