package androidx.databinding

import android.view.View
import com.selrevik.video.tv.databinding.ActivityLoginBinding
import com.selrevik.video.tv.gimy.R

// Made by the data binding compiler in an Android build: DataBindingUtil loads this mapper.
interface DataBindingComponent

class DataBinderMapperImpl : DataBinderMapper() {
    override fun getDataBinder(component: DataBindingComponent?, view: View, layoutId: Int): ViewDataBinding? =
        if (layoutId == R.layout.activity_login) ActivityLoginBinding(component, view) else null

    override fun getDataBinder(component: DataBindingComponent?, views: Array<View>, layoutId: Int): ViewDataBinding? = null
    override fun getLayoutId(tag: String?) = 0
    override fun convertBrIdToString(id: Int): String? = null
}
