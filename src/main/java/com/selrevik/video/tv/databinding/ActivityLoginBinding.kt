/*
 * Finds the login screen's four views once, then tags the root so data binding can map that view
 * back to this binding; every binding hook does nothing.
 */
package com.selrevik.video.tv.databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.selrevik.video.tv.gimy.R

/**
 * The binding the data binding compiler makes for layout activity_login, which has no variables.
 */
class ActivityLoginBinding(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root, 0) {
    /**
     * Each lookup throws NullPointerException at construction when the id is missing from the
     * layout.
     */
    val tipText: TextView = root.findViewById(R.id.tip_text)
    val titleText: TextView = root.findViewById(R.id.title_text)
    val loadingView: View = root.findViewById(R.id.loading_view)
    val qrcodeImage: ImageView = root.findViewById(R.id.qrcode_image)

    init {
        setRootTag(root)
    }

    override fun executeBindings() {}
    override fun invalidateAll() {}
    override fun hasPendingBindings() = false
    /**
     * With no variables, every id is refused by returning false.
     */
    override fun setVariable(variableId: Int, value: Any?) = false
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int) = false
}
