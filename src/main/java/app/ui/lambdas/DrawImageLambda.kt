/*
 * Draws the content, then an ImageBitmap read from a shared Ref at draw time. The bitmap is
 * shifted to the area's top-left corner and tinted by the blend-mode colour filter.
 */
package app.ui.lambdas

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.BlendModeColorFilter
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.translate
import androidx.compose.ui.unit.IntSize
import kotlin.jvm.internal.Ref

class DrawImageLambda(
    val area: Rect,
    val image: Ref.ObjectRef<ImageBitmap>,
    val srcSize: IntSize,
    val colorFilter: BlendModeColorFilter
) : (ContentDrawScope) -> Unit {
    override fun invoke(scope: ContentDrawScope) {
        scope.drawContent()
        scope.translate(area.left, area.top) {
            // With only srcSize given, the bitmap is drawn at that size from the translated
            // origin.
            drawImage(image.element, srcSize = srcSize, colorFilter = colorFilter)
        }
    }
}
