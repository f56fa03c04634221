/*
 * Renders a login pin as a QR code bitmap, then publishes the pin code, the bitmap and a waiting
 * title into three Compose states. Encoding and pixel filling run on Dispatchers.Default. The
 * state writes happen after withContext returns, so they run back on the caller's context.
 */
package app.mediasource.ui

import android.graphics.Bitmap
import android.graphics.Color
import androidx.compose.runtime.MutableState
import app.plex.PlexPin
import app.res.FeedbackUtils
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class QrCodeLoader(
    val codeState: MutableState<String?>,
    val bitmapState: MutableState<Bitmap?>,
    val titleState: MutableState<String>,
) {
    suspend operator fun invoke(pin: PlexPin) {
        val bitmap =
            withContext(Dispatchers.Default) {
                val content = PlexNetworkUtils.buildPinLinkUrl(pin.code)
                // The hints ask for a 4-module margin and medium error correction. The bitmap size
                // below is read back from the matrix rather than assumed to be 370.
                val matrix =
                    QRCodeWriter().encode(
                        content,
                        BarcodeFormat.QR_CODE,
                        370,
                        370,
                        mapOf(
                            EncodeHintType.MARGIN to 4,
                            EncodeHintType.ERROR_CORRECTION to ErrorCorrectionLevel.M,
                        ),
                    )
                // Pixels are row-major: index i maps to x = i % width and y = i / width. With
                // width 370, index 741 gives x 1 and y 2.
                val pixels = IntArray(matrix.width * matrix.height)
                repeat(pixels.size) { index ->
                    pixels[index] =
                        if (matrix[index % matrix.width, index / matrix.width]) {
                            Color.BLACK
                        } else {
                            Color.WHITE
                        }
                }
                Bitmap.createBitmap(
                    pixels,
                    matrix.width,
                    matrix.height,
                    Bitmap.Config.ARGB_8888,
                )
            }
        // These writes run only after the bitmap is built, so an encoding exception leaves the
        // previous code, bitmap and title unchanged.
        codeState.value = pin.code
        bitmapState.value = bitmap
        titleState.value = FeedbackUtils.getLocalizedString(R.string.account_login_qr_waiting)
    }
}
