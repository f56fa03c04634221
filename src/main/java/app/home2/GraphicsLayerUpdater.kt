package app.home2

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope

/**
 * Applies a vertical offset and a scale to a reusable graphics layer scope.
 *
 * @property expanded whether the vertical offset is applied.
 * @property offsetState the current vertical offset.
 * @property scaleState the current scale, applied on both axes.
 */
internal class GraphicsLayerUpdater(
  private val expanded: Boolean,
  private val offsetState: MutableFloatState,
  private val scaleState: State<Float>,
) : (GraphicsLayerScope) -> Unit {
  /**
   * Writes the current vertical offset and scale into the provided layer scope.
   *
   * @param layerScope the reusable graphics layer scope to update.
   */
  override fun invoke(layerScope: GraphicsLayerScope) {
    // When not expanded, the offset is 0 and offsetState is not read, so its changes do not touch
    // this layer.
    layerScope.translationY = if (expanded) offsetState.floatValue else 0f
    // The same value on both axes keeps the aspect ratio.
    layerScope.scaleX = scaleState.value
    layerScope.scaleY = scaleState.value
  }
}
