/*
 * Runs one of two one-argument lambdas chosen by arity. Arity 0 opens the detail screen for a
 * local media item, and any other arity applies a fade-and-grow entrance to a graphics layer from
 * a progress value the receiver supplies.
 */
package app.home.library

import android.content.Intent
import androidx.compose.ui.graphics.GraphicsLayerScope
import app.library.ui.HomeMedia as LocalMediaItem
import app.ui.compose.MediaType2
import app.data.model.MediaItem
import com.melrelio.app.ui.detail.MediaDetailActivity
import com.melrelio.app.ui.home.library.MelreLioVideoListActivity

class ClickRouter(private val arity: Int, private val receiver: Any) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = when (arity) {
    0 -> {
        val item = p1 as MediaItem
        val localItem = item as? LocalMediaItem
        // Items that aren't local media are ignored, so no detail screen opens for them.
        if (localItem != null) {
            val activity = receiver as MelreLioVideoListActivity
            activity.startActivity(Intent(activity, MediaDetailActivity::class.java).apply {
                putExtra("extra_media_type", MediaType2.LOCAL)
                putExtra("extra_local_media", localItem)
            })
        }
        Unit
    }
    else -> {
        val graphicsLayerScope = p1 as GraphicsLayerScope
        val progress = (receiver as Function0<Float>).invoke()
        // Alpha is capped at 1 and reaches it at a quarter of the progress, so progress 0.1 gives
        // alpha 0.4.
        graphicsLayerScope.alpha = minOf(1.0f, 4 * progress)
        // Scale runs linearly from 0.8 at progress 0 to 1.0 at progress 1, so 0.5 gives 0.9.
        val scale = progress * 0.2f + 0.8f
        graphicsLayerScope.scaleX = scale
        graphicsLayerScope.scaleY = graphicsLayerScope.scaleX
    }
    }
}
