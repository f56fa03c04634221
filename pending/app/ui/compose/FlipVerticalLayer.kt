package app.ui.compose

import androidx.compose.ui.graphics.ReusableGraphicsLayerScope

internal class FlipVerticalLayer : Function1<ReusableGraphicsLayerScope, Unit> {
    override fun invoke(graphicsLayer: ReusableGraphicsLayerScope) {
        // A scale of -1 mirrors the content upside down about its center.
        graphicsLayer.scaleY = -1f
    }
}
