/*
 * Reads screen width and height in pixels from the app context's display metrics on each call.
 */
package screen

import com.selrevik.framework.util.AppContext

object SizeUtils {
    fun screenWidth() = AppContext.get().resources.displayMetrics.widthPixels

    fun screenHeight() = AppContext.get().resources.displayMetrics.heightPixels
}
