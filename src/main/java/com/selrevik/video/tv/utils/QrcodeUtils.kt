/*
 * Renders text as a QR bitmap using ZXing, with black modules on a white background.
 */
package com.selrevik.video.tv.utils

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter

object QrcodeUtils {
    /**
     * Null when the content cannot be encoded.
     */
    fun createQrcode(width: Int, height: Int, content: String): Bitmap? = runCatching {
        val matrix = QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height)
        // Pixels are laid out row by row. With a width of 200, index 450 maps to column 50, row 2.
        val pixels = IntArray(matrix.width * matrix.height) {
            if (matrix[it % matrix.width, it / matrix.width]) Color.BLACK else Color.WHITE
        }
        Bitmap.createBitmap(pixels, matrix.width, matrix.height, Bitmap.Config.ARGB_8888)
    }.getOrNull()
}
