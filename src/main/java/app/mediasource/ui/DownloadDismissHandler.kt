/*
 * Graphics-layer block: dismissScale 0 draws at scale 1 and alpha 0.7, while dismissScale 1 draws
 * at scale 1.9 and alpha 0.
 */
package app.mediasource.ui

import androidx.compose.ui.graphics.GraphicsLayerScope

class DownloadDismissHandler(private val dismissScale: Float) : (GraphicsLayerScope) -> Unit {
  override operator fun invoke(scope: GraphicsLayerScope) {
    with(scope) {
      val s = 1.0f + dismissScale * 0.9f
      scaleX = s
      scaleY = s
      alpha = (1.0f - dismissScale) * 0.7f
    }
  }
}
