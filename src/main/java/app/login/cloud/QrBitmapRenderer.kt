/*
 * Encodes the DeviceCode's complete verification URI into a QR matrix and paints it row by row as
 * an ARGB_8888 bitmap, black for set modules.
 */
package app.login.cloud

import android.graphics.Bitmap
import android.graphics.Color
import app.cloud.evvanor.DeviceCode

class QrBitmapRenderer(private val source:DeviceCode){

    fun render():Bitmap{
        val matrix = encodeQrCode(source.getVerificationURIComplete())
        val pixels = IntArray(matrix.width * matrix.height) { index -> if (matrix[index % matrix.width, index / matrix.width]) Color.BLACK else Color.WHITE }
        return Bitmap.createBitmap(pixels, matrix.width, matrix.height, Bitmap.Config.ARGB_8888)
    }
}
