/*
 * Makes a blurred, downscaled copy of a bitmap as a Compose ImageBitmap: the source is scaled to
 * at most 320 px wide, its pixels are read into an array, run through blurPass twice with a
 * normalized 61-tap Gaussian kernel, and written into a new ARGB_8888 bitmap.
 */
package app.ui.compose

import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import kotlinx.coroutines.CoroutineScope
import kotlin.math.roundToInt

class BlurThumbnailTask(private val scope: CoroutineScope, private val sourceBitmap: android.graphics.Bitmap) {
    fun run(): ImageBitmap {
        val width = minOf(320, sourceBitmap.width)
        // Keeps the aspect ratio, so 1280x720 becomes 320x180. A 4000x2 source would round to 0
        // rows, so the height is raised to 1.
        val height = (sourceBitmap.height.toDouble() * width / sourceBitmap.width).roundToInt().coerceAtLeast(1)
        val scaledBitmap = android.graphics.Bitmap.createScaledBitmap(sourceBitmap, width, height, true)
        val pixelBuffer = IntArray(width * height)
        scaledBitmap.getPixels(pixelBuffer, 0, width, 0, 0, width, height)
        val checkCancelled = LazyInitAction(0, scope)
        require(width > 0 && height > 0 && pixelBuffer.size.toLong() == width.toLong() * height) { "Failed requirement." }
        val kernelSize = 61
        // exp(-(i-30)²/200) is a Gaussian centered on index 30 with sigma 10. Dividing by the sum
        // below makes the weights add to 1, which keeps overall brightness.
        val kernelArray = FloatArray(kernelSize) { i ->
            (Math.exp(-((i - 30) * (i - 30)) / 200.0)).toFloat()
        }
        val kernelSum = kernelArray.sum()
        for (i in kernelArray.indices) {
            kernelArray[i] /= kernelSum
        }
        // The second pass reads the first pass's output, with the flag flipped.
        val intermediatePixels = blurPass(height, checkCancelled, width, kernelArray, pixelBuffer, true)
        val finalPixels = blurPass(height, checkCancelled, width, kernelArray, intermediatePixels, false)
        val finalBitmap = android.graphics.Bitmap.createBitmap(finalPixels, width, height, android.graphics.Bitmap.Config.ARGB_8888)
        return finalBitmap.asImageBitmap()
    }
}
