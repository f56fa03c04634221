package app.mediasource.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

internal class GradientSurfaceContent(
    val color: Long,
    val alpha: Float,
    val radius: Float,
    val content: MediaServerCardState,
) : Function3<BoxScope, Composer, Int, Unit> {
    override fun invoke(
        box: BoxScope,
        composer: Composer,
        flags: Int,
    ) {
        // When the composer reports nothing to redo, skip to the group end so the previous output
        // is kept.
        if (!composer.shouldExecute(
                flags and 0b10001 != 0b10000,
                flags and 0b00001,
            )
        ) {
            composer.skipToGroupEnd()
            return
        }
        Box(
            Modifier
                .fillMaxSize()
                .background(
                    Brush.radialGradient(
                        colors =
                            listOf(
                                // color holds the packed Color value
                                Color(color.toULong()).copy(alpha = alpha),
                                Color.Transparent,
                            ),
                        center = Offset.Zero,
                        radius = radius,
                    ),
                ),
        ) {
            // The padding keeps the text inside the card edges, over the gradient.
            ServerInfo(
                content = content,
                modifier = Modifier.fillMaxSize().padding(14.dp),
            )
        }
    }
}
