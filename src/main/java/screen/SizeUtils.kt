package screen

import com.facebook.imagepipeline.core.e_2

object SizeUtils {
    fun screenWidth() = e_2.contextGetter().resources.displayMetrics.widthPixels

    fun screenHeight() = e_2.contextGetter().resources.displayMetrics.heightPixels
}
