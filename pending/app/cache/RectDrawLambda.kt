package app.cache

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.drawscope.DrawStyle
import androidx.compose.ui.node.LayoutNodeDrawScope

/**
 * Draws the node's content first, then a rectangle painted with the captured brush on top of it.
 */
internal class RectDrawLambda(
    private val captured: Brush,
    private val offsetCaptured: Offset,
    private val sizeCaptured: Size,
    private val styleCaptured: DrawStyle,
) : Function1<LayoutNodeDrawScope, Unit> {
    override fun invoke(scope: LayoutNodeDrawScope) {
        // The content is drawn before the rectangle so the rectangle paints over it; swapping
        // these calls would hide the rectangle under the content.
        scope.drawContent()
        scope.drawRect(
            brush = captured,
            topLeft = offsetCaptured,
            size = sizeCaptured,
            style = styleCaptured,
        )
    }
}
