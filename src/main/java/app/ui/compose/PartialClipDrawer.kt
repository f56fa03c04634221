/*
 * A draw callback that shows only a left-hand share of the content's width.
 */
package app.ui.compose

import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.clipRect

private class PartialClipDrawer(private val visibleFraction: Float) : (ContentDrawScope) -> Unit {
    override fun invoke(drawScope: ContentDrawScope) {
        // The fraction is clamped to 0..1; for example, 0.25 on a 200px width keeps the left 50px,
        // and 0 draws nothing.
        val clipWidth = drawScope.size.width * visibleFraction.coerceIn(0f, 1f)
        drawScope.clipRect(0f, 0f, clipWidth, drawScope.size.height) {
            drawScope.drawContent()
        }
    }
}
