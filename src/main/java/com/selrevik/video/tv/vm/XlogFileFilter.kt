/*
 * Accepts file names ending in ".xlog", case-sensitively, and ignores the directory argument.
 */
package com.selrevik.video.tv.vm

import java.io.File
import java.io.FilenameFilter

class XlogFileFilter : FilenameFilter {
    override fun accept(dir: File?, name: String): Boolean {
        return name.endsWith(".xlog")
    }

}
