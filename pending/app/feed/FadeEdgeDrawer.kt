/*
 * Draws the content, then overlays a vertical gradient from transparent to black. Its stops come
 * from edgeFraction using scrollOffset with height minus 260 and height minus 110.
 */
package app.feed

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope

class FadeEdgeDrawer(
    val height: Float,
    val scrollOffset: Float
) : (ContentDrawScope) -> Unit {
    override fun invoke(it: ContentDrawScope) {
        it.drawContent()
        it.drawRect(
            Brush.verticalGradient(
                *arrayOf(
                    AnimationDefaults.edgeFraction(scrollOffset, height - 260f) to Color.Transparent,
                    AnimationDefaults.edgeFraction(scrollOffset, height - 110f) to Color.Black
                )
            )
        )
    }
}
