package app.ui.compose

import androidx.compose.ui.graphics.GraphicsLayerScope

/** Graphics layer of a server's source badge: an offline server's badge is drawn faded. */
class CollectionTag(private val offline: Boolean) : (GraphicsLayerScope) -> Unit {
    override fun invoke(scope: GraphicsLayerScope) {
        scope.alpha = if (offline) 0.6f else 1f
    }
}
