/*
 * Acts as one of three two-argument callbacks chosen by variant: a bounds-to-transform-origin
 * calculation for a popup menu, or one of two composable bodies run with a Composer and changed
 * flags. The target's type depends on variant: a MutableState of TransformOrigin for 0, a
 * MutableState handed to the button's click callback for 1, and AppColors for the label. The
 * calculation writes into the state instead of returning, so every variant returns Unit.
 */
package app.ui.compose2

import androidx.compose.foundation.text.BasicText
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.IntRect
import app.review.ButtonContent
import app.home2.AppColors
import app.home2.AppTypography
import app.text.CompositeCallback

/**
 * Two-argument callback. Variant 0 computes the menu transform origin from the anchor and popup bounds,
 * variant 1 renders a text button, any other variant renders a single line of text.
 */
class ComposeContentLambda(
    val variant: Int,
    val target: Any,
) : (Any?, Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    private val textButton: @Composable () -> Unit = {
        val onClick = remember { CompositeCallback(3, target as MutableState<*>) }
        TextButton(onClick as () -> Unit, content = ButtonContent.textContent)
    }

    /**
     * Draws one unwrapped line of a string resource in the app text style, recolored with the
     * target's content color.
     */
    private val label: @Composable () -> Unit = {
        BasicText(
            stringResource(2131886608),
            style = AppTypography.textStyle.copy(color = (target as AppColors).contentColor),
            softWrap = false,
            maxLines = 1,
        )
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (variant) {
            0 -> {
                val parentIntBounds = p1 as IntRect
                val popupContentBounds = p2 as IntRect
                // Each axis maps the centre of the anchor-popup overlap to a fraction of the
                // popup's size. For example, an anchor at 100..200 and a popup at 150..350 overlap
                // on 150..200 with centre 175, giving (175 - 150) / 200 = 0.125. A popup wholly
                // before the anchor gets 1, and one starting at or after the anchor's far edge
                // gets 0.
                val tx = if (popupContentBounds.left < parentIntBounds.right) {
                    if (popupContentBounds.right <= parentIntBounds.left) {
                        1.0f
                    } else if (popupContentBounds.width == 0) {
                        0.0f
                    } else {
                        val leftIntersection = maxOf(parentIntBounds.left, popupContentBounds.left)
                        val rightIntersection = minOf(parentIntBounds.right, popupContentBounds.right)
                        val intersectionCenter = (leftIntersection + rightIntersection) / 2
                        (intersectionCenter - popupContentBounds.left).toFloat() / popupContentBounds.width
                    }
                } else {
                    0.0f
                }
                val ty = if (popupContentBounds.top < parentIntBounds.bottom) {
                    if (popupContentBounds.bottom <= parentIntBounds.top) {
                        1.0f
                    } else if (popupContentBounds.height == 0) {
                        0.0f
                    } else {
                        val topIntersection = maxOf(parentIntBounds.top, popupContentBounds.top)
                        val bottomIntersection = minOf(parentIntBounds.bottom, popupContentBounds.bottom)
                        val intersectionCenter = (topIntersection + bottomIntersection) / 2
                        (intersectionCenter - popupContentBounds.top).toFloat() / popupContentBounds.height
                    }
                } else {
                    0.0f
                }
                (target as MutableState<TransformOrigin>).value = TransformOrigin(tx, ty)
            }
            // The composable variants are compiled to (composer, changed) -> Unit.
            1 -> (textButton as (Composer, Int) -> Unit).invoke(p1 as Composer, p2 as Int)
            else -> (label as (Composer, Int) -> Unit).invoke(p1 as Composer, p2 as Int)
        }
        return Unit
    }
}
