/*
 * Graphics-layer block that moves content up by the list's scroll.
 */
package app.ui.compose

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.graphics.GraphicsLayerScope

class ListScrollOffsetLayer(
    val listState: LazyListState,
    val offsetState: MutableIntState
) : Function1<GraphicsLayerScope, Unit> {
    override fun invoke(layerScope: GraphicsLayerScope) {
        // The extra offset only applies once the first item has scrolled away
        val offset = listState.firstVisibleItemScrollOffset +
            (if (listState.firstVisibleItemIndex > 0) offsetState.intValue else 0)
        // With index 0 and offset 40, translationY is -40. With index 2, offset 15 and offsetState
        // 100, it is -115.
        layerScope.translationY = -(offset).toFloat()
    }
}
