// Stand-ins for play-services helpers (R8 package t3).
package t3

import android.content.Context
import android.content.res.Resources

interface ComponentHook {
    fun createOptions(): Any
}

object PackageUtils {
    fun getResourcePackageName(c: Context): String? =
        try { c.resources.getResourcePackageName(c.applicationInfo.labelRes) } catch (e: Resources.NotFoundException) { c.packageName }
}
