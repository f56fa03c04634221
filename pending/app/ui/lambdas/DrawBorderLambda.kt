/*
 * Draws a border over content that has already been drawn, inside a draw-with-content block, using
 * one of three strategies based on the precomputed parameters.
 */
package app.ui.lambdas

import androidx.compose.foundation.shrink
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.clipRect

public class DrawBorderLambda(
    val filled: Boolean,
    val color: SolidColor,
    val cornerRadius: CornerRadius,
    val borderWidth: Float,
    val halfStroke: Float,
    val topLeft: Offset,
    val size: Size,
    val stroke: Stroke
) : (ContentDrawScope) -> Unit {
    override fun invoke(scope: ContentDrawScope) {
        scope.drawContent()
        // When filled, the whole rounded shape is painted in the border colour on top of the
        // content.
        if (filled) {
            scope.drawRoundRect(color, cornerRadius = cornerRadius)
        } else if (cornerRadius.x < borderWidth) {
            // Corners smaller than the border: draw the filled shape with the inner area cut out
            val targetWidth: Float = scope.size.width - halfStroke
            val targetHeight: Float = scope.size.height - halfStroke
            // ClipOp.Difference cuts out the rectangle inset by halfStroke on each side. For a
            // 100x40 node with halfStroke 2, the region (2,2)-(98,38) is excluded, leaving a
            // 2-pixel painted band.
            scope.clipRect(halfStroke, halfStroke, targetWidth, targetHeight, ClipOp.Difference) {
                drawRoundRect(color, cornerRadius = cornerRadius)
            }
        } else {
            // Otherwise the corner radius is reduced by borderWidth through shrink, and the
            // rectangle at topLeft with size is stroked rather than filled.
            val shrunkRadius: CornerRadius = shrink(borderWidth, cornerRadius)
            scope.drawRoundRect(color, topLeft, size, shrunkRadius, style = stroke)
        }
    }
}
