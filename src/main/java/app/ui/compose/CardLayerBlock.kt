package app.ui.compose

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.GraphicsLayerScope

/**
 * Layer of one server card in the reorderable grid: it scales with the card's press/drag scale and,
 * unless it is the dragged card (placed under the pointer), follows its slot animation's offset.
 */
class CardLayerBlock(
    private val dragged: Boolean,
    private val offset: Animatable<Offset, AnimationVector2D>,
    private val scale: State<Float>,
) : (GraphicsLayerScope) -> Unit {
    override fun invoke(layer: GraphicsLayerScope) {
        if (!dragged) {
            layer.translationX = offset.value.x
            layer.translationY = offset.value.y
        }
        layer.scaleX = scale.value
        layer.scaleY = scale.value
    }
}
