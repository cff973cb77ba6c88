package app.search

import android.view.View
import android.view.ViewParent
import com.selrevik.framework.util.ToastUtils
import com.selrevik.video.tv.page.presenter.TypeFooterPresenter
import com.selrevik.video.tv.widgets.VerticalGridView

class FooterClickListener(val presenter: TypeFooterPresenter) : View.OnClickListener {
    override fun onClick(v: View) {
        // A click listener set on the presenter takes precedence; the grid lookup runs only when
        // none is set.
        val l = presenter.clickListener
        if (l != null) {
            l.onClick(v)
            return
        }
        // Walk up the view hierarchy to the enclosing grid
        var parent: ViewParent? = v as ViewParent
        var vg: VerticalGridView? = null
        while (parent != null) {
            if (parent is VerticalGridView) {
                vg = parent
                break
            }
            parent = parent.parent
        }
        vg?.let {
            // When the grid reports no more pages, only the toast is shown and the load-more
            // listener is never called.
            if (!it.canLoadMore) {
                ToastUtils.showToast("没有更多了")
                return
            }
            // The search page's listener shows a loading toast and loads the next page
            it.loadMoreListener?.onLoadMore()
        }
    }
}
