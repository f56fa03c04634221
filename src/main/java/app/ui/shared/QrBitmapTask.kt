/*
 * Encodes the device code's verification URL as a QR matrix, then turns it into an ImageBitmap
 * with one pixel per module.
 */
package app.ui.shared

import android.graphics.Bitmap
import android.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import app.login.cloud.encodeQrCode
import com.melrelio.app.service.trakt.TraktDeviceCode

class QrBitmapTask(private val source: TraktDeviceCode) {
  fun createBitmap(): ImageBitmap {
    val matrix = encodeQrCode(source.buildVerificationUrl)
    val x = matrix.width

    // The matrix is filled row by row. In a 5-wide matrix, index 7 maps to column 2, row 1. Set
    // modules become black and the rest white.
    val pixels =
        IntArray(x * matrix.height) { index ->
          if (matrix.get(index % matrix.width, index / matrix.width)) Color.BLACK else Color.WHITE
        }

    // ARGB_8888 matches the packed Color int values in pixels.
    val bitmap = Bitmap.createBitmap(pixels, matrix.width, matrix.height, Bitmap.Config.ARGB_8888)

    return bitmap.asImageBitmap()
  }
}
