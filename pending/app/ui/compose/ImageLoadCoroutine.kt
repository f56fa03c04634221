/*
 * Loads a bitmap from source into a Compose state for the detail artwork. The bitmap is decoded on
 * the IO dispatcher, blurred on the Default dispatcher when enabled is false, then written to
 * state as one TvDetailArtwork. A null source clears the state instead.
 */
package app.ui.compose

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.asImageBitmap
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext

class ImageLoadCoroutine(
    private val source: String?,
    private val state: MutableState<TvDetailArtwork?>,
    private val appContext: Context?,
    private val targetWidth: Int,
    private val targetHeight: Int,
    private val enabled: Boolean,
) {

    /**
     * If both attempts fail, state keeps whatever value it already had.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        if (source == null) {
            state.value = null
            return
        }

        // Two attempts; any failure other than cancellation starts the next one.
        repeat(2) {
            try {
                val local: Bitmap = withContext(Dispatchers.IO) {
                    LoadBitmapCoroutine(appContext!!, source, targetWidth, targetHeight)(this)
                }
                // When enabled is true, no blur is made and the artwork is marked as a poster
                // fallback.
                val blurred = if (enabled) null else withContext(Dispatchers.Default) {
                    BlurThumbnailTask(this, local).run()
                }
                // Checks the caller's scope, so if that scope was cancelled during loading this
                // throws before state is written.
                scope.ensureActive()
                state.value = TvDetailArtwork(
                    image = local.asImageBitmap(),
                    blurredImage = blurred,
                    posterFallback = enabled,
                )
                return
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
            }
        }
    }
}
