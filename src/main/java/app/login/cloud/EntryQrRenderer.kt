/*
 * Encodes the entry's qrcode string into a QR matrix and paints it as a bitmap, one pixel per
 * module.
 */
package app.login.cloud

import android.graphics.Bitmap
import android.graphics.Color
import yun115.Yun115QRData

class EntryQrRenderer(private val entry:Yun115QRData.QRCodeData){

    fun render():Bitmap{
        val matrix = encodeQrCode(entry.qrcode)
        // Row-major: in a width-5 matrix, index 7 reads column 2, row 1.
        val pixels = IntArray(matrix.width * matrix.height) { index -> if (matrix[index % matrix.width, index / matrix.width]) Color.BLACK else Color.WHITE }
        return Bitmap.createBitmap(pixels, matrix.width, matrix.height, Bitmap.Config.ARGB_8888)
    }
}
