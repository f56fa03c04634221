/*
 * Loads an image by URI and turns it into a 256-pixel square thumbnail. The thumbnail is
 * JPEG-compressed at quality 80 and base64-encoded. A palette name comes from the thumbnail
 * blended down to one pixel. That color's saturation, brightness and hue choose among fixed names.
 * A missing bitmap or any thrown error gives null.
 */
package app.mediasource.ui

import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.util.Base64
import com.melrelio.app.ui.mediasource.MediaServerAppearanceActivity
import java.io.ByteArrayOutputStream
import kotlin.math.max
import kotlin.math.min

internal class ExtractAccentColorJob(
    private val activity: MediaServerAppearanceActivity,
    private val uri: Uri
) {
    suspend operator fun invoke(): ImageOutput? {
        return runCatching {
            // The return here leaves invoke itself with null when the URI yields no bitmap.
            val bitmap = BitmapLoader.loadBitmap(activity.applicationContext, uri) ?: return null
            val thumbnail = BitmapLoader.createSquareThumbnail(bitmap)
            val bytes = ByteArrayOutputStream().use { out ->
                thumbnail.compress(Bitmap.CompressFormat.JPEG, 80, out)
                out.toByteArray()
            }
            // Extract dominant color
            val scaled = Bitmap.createScaledBitmap(thumbnail, 1, 1, true)
            val pixel = scaled.getPixel(0, 0)
            val base64 = Base64.encodeToString(bytes, Base64.NO_WRAP)
            val red = Color.red(pixel) / 255.0
            val green = Color.green(pixel) / 255.0
            val blue = Color.blue(pixel) / 255.0
            val maxChannel = max(red, max(green, blue))
            val delta = maxChannel - min(red, min(green, blue))
            val saturation = if (maxChannel == 0.0) 0.0 else delta / maxChannel
            // Dull or dark colors count as graphite, the rest is named by hue
            val paletteName = if (saturation < 0.2 || maxChannel < 0.2 || delta <= 0.0) {
                "graphite"
            } else {
                var hue = when {
                    // For pixel (200,100,50): red is max at 0.784, delta is 0.588, and
                    // (0.392-0.196)/0.588 is 0.333. Times 60 that gives a hue of 20, which names
                    // orange.
                    maxChannel == red -> (green - blue) / delta % 6 * 60
                    maxChannel == green -> 60 * ((blue - red) / delta + 2)
                    else -> ((red - green) / delta + 4) * 60
                }
                // A red-dominant color with blue above green gives a negative hue, for example
                // -30, which becomes 330 and names violet.
                if (hue < 0.0) hue += 360.0
                when {
                    // Red covers both ends of the hue circle, below 15 and from 340.
                    hue < 15.0 || hue >= 340.0 -> "red"
                    hue < 40.0 -> "orange"
                    hue < 70.0 -> "gold"
                    hue < 150.0 -> "green"
                    hue < 180.0 -> "teal"
                    hue < 200.0 -> "cyan"
                    hue < 230.0 -> "blue"
                    hue < 255.0 -> "indigo"
                    else -> "violet"
                }
            }
            ImageOutput(base64, paletteName)
        }.getOrNull()
    }
}
