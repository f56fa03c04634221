/*
 * Draws the content first, then a rectangle over it in the given colour at topLeft with size,
 * using the supplied style.
 */
package app.ui.lambdas

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import app.media3.Z1_2

class DrawRectLambda(
    val color: SolidColor,
    val topLeft: Offset,
    val size: Size,
    val style: Z1_2
) : (ContentDrawScope) -> Unit {
    override fun invoke(scope: ContentDrawScope) {
        scope.drawContent()
        scope.drawRect(color, topLeft, size, style = style)
    }
}
