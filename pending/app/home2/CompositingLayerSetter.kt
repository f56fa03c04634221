package app.home2

import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.ReusableGraphicsLayerScope

class CompositingLayerSetter : Function1<ReusableGraphicsLayerScope, Unit> {
    override fun invoke(scope: ReusableGraphicsLayerScope) {
        // Offscreen draws the content into its own layer first, so alpha applies to the whole
        // content at once.
        scope.compositingStrategy = CompositingStrategy.Offscreen
    }
}
