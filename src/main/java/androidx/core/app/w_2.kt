package androidx.core.app

import android.os.Build
import android.view.WindowManager

object w_2 {
    fun l(params: WindowManager.LayoutParams) {
        if (Build.VERSION.SDK_INT >= 28) {
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        }
    }
}
