/*
 * Decodes a logo into a Compose state. The logo size is converted to pixels by density, decoding
 * runs on the IO dispatcher, and the result is published to targetState. A missing path or size
 * leaves the state unchanged. Any other failure, including a null context, sets the state to null.
 */
package app.ui.compose

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import java.util.concurrent.CancellationException
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadBitmapTask(
    private val path: String?,
    private val size: LogoSize?,
    private val context: Context?,
    private val density: Float,
    private val targetState: MutableState<ImageBitmap?>
) {
    suspend fun run() {
        val logoPath = path ?: return
        val logoSize = size ?: return
        
        try {
            val ctx = context!!
            val pixelWidth = (logoSize.width * density).roundToInt()
            val pixelHeight = (logoSize.height * density).roundToInt()
            
            val bitmap = withContext(Dispatchers.IO) {
                BitmapDecodeCoroutine(ctx, logoPath, pixelWidth, pixelHeight).run()
            } as Bitmap
            
            targetState.value = bitmap.asImageBitmap()
        } catch (e: CancellationException) {
            // Rethrown so that coroutine cancellation propagates instead of clearing the state.
            throw e
        } catch (e: Exception) {
            targetState.value = null
        }
    }
}
