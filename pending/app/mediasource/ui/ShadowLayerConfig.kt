/*
 * Configures a Compose graphics layer's shadow with 14 dp elevation, converted to pixels by the
 * layer's density, clipped to the rounded shape and tinted at 28% alpha.
 */
package app.mediasource.ui

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.GraphicsLayerScope
import app.panorama.ColorScheme

internal class ShadowLayerConfig(
    private val cornerShape: RoundedCornerShape,
    private val colorScheme: ColorScheme
) {
    operator fun invoke(scope: GraphicsLayerScope) {
        scope.shadowElevation = scope.density * 14
        scope.shape = cornerShape
        scope.ambientShadowColor = colorScheme.shadowColor.copy(alpha = 0.28f)
        scope.spotShadowColor = colorScheme.shadowColor.copy(alpha = 0.28f)
    }
}
