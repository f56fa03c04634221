/*
 * Runs one of two two-argument lambdas chosen by arity. Arity 0 computes a horizontal
 * bias-alignment offset, and any other arity opens a detail screen for the item tapped in a row.
 * The receiver is cast to whatever type that branch needs, so a wrong receiver throws
 * ClassCastException.
 */
package app.intent

import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.unit.LayoutDirection
import app.data.model.EmbyMediaWrapper
import app.data.remote.DetailRequest
import app.feed.EmbySavePositionCoroutine
import app.home.library.LocalMediaItem
import app.media.detail.MediaDetailIntents
import com.melrelio.app.ui.home.panorama.HomePanoramaFragment

class RouterFunction(private val arity: Int, private val receiver: Any) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? = when (arity) {
    // Places content of size 0 within p1 pixels for the given layout direction.
    0 -> (receiver as BiasAlignment.Horizontal).align(0, p1 as Int, p2 as LayoutDirection)
    else -> {
        val row = p1 as EmbySavePositionCoroutine
        val index = p2 as Int
        // An out-of-range index gives null, and the click is ignored.
        val item = row.items.getOrNull(index)
        if (item != null) {
            val host = receiver as HomePanoramaFragment
            val context = host.requireContext()
            val intent = when (item) {
                is EmbyMediaWrapper -> MediaDetailIntents.createEmbyIntent(context, item)
                is DetailRequest -> MediaDetailIntents.createDetailIntent(context, item.sourceId, item.itemId)
                is LocalMediaItem -> MediaDetailIntents.createLocalIntent(context, item)
                else -> null
            }
            // Item types that aren't matched produce no intent, so no screen starts.
            intent?.let(host::startActivity)
        }
        Unit
    }
    }
}
