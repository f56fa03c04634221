/*
 * Background draw block that paints two soft radial glows centered on the top edge, at 25% and 80%
 * of the width. Because the centers sit at y=0, only the lower half of each glow is visible.
 */
package app.ui.widget

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp

/** 顶部双 halo 渐变：左上 primary、右上 secondaryColor。 */
internal class HaloDrawBlock(
    private val primaryColor: Color,
    private val secondaryColor: Color,
) : (DrawScope) -> Unit {

    override fun invoke(scope: DrawScope) {
        with(scope) {
            // The gradient radius equals the circle radius, so the color fades to fully
            // transparent exactly at the circle's edge. On a 1000 px wide scope, this glow is
            // centered at x=250.
            val primary = listOf(primaryColor.copy(alpha = 0.16f), Color.Transparent)
            drawCircle(
                brush = Brush.radialGradient(primary, center = Offset(size.width * 0.25f, 0f), radius = 450.dp.toPx()),
                radius = 450.dp.toPx(),
                center = Offset(size.width * 0.25f, 0f),
            )

            // Drawn second, so it blends on top wherever the two halos overlap. It is also smaller
            // (380dp) and fainter (12% alpha).
            val secondary = listOf(secondaryColor.copy(alpha = 0.12f), Color.Transparent)
            drawCircle(
                brush = Brush.radialGradient(secondary, center = Offset(size.width * 0.80f, 0f), radius = 380.dp.toPx()),
                radius = 380.dp.toPx(),
                center = Offset(size.width * 0.80f, 0f),
            )
        }
    }
}
