/*
 * Draws the content, then fills the generic outline's path with the solid brush on top of it.
 */
package app.ui.lambdas

import androidx.compose.ui.graphics.Outline.Generic
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.drawscope.ContentDrawScope

class DrawOutlineLambda(
    val outline: Generic,
    val brush: SolidColor
) : (ContentDrawScope) -> Unit {
    override fun invoke(scope: ContentDrawScope) {
        scope.drawContent()
        scope.drawPath(outline.path, brush)
    }
}
