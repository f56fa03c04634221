package app.ui.compose

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.home2.AppColors

class RadialGlowDrawer2(
    private val palette: AppColors,
    private val cornerRadius: Dp,
    private val glowColor: Color,
    private val highlighted: Boolean,
    private val centerProvider: (androidx.compose.ui.geometry.Size) -> androidx.compose.ui.geometry.Offset,
    private val gradientRadius: Float,
) : Function1<androidx.compose.ui.graphics.drawscope.DrawScope, Unit> {
    /**
     * The surface is painted first so the glow blends over palette.surface instead of whatever
     * lies underneath.
     */
    override fun invoke(drawScope: androidx.compose.ui.graphics.drawscope.DrawScope) {
        drawScope.drawRoundRect(
            color = palette.surface,
            cornerRadius = CornerRadius(drawScope.run { cornerRadius.toPx() }),
        )

        // Sets the glow's peak alpha: 0.04 when highlighted, otherwise 0.2 on dark palettes and
        // 0.13 on light ones. The gradient fades to 0 at gradientRadius.
        val maxAlpha = if (highlighted) 0.04f else if (palette.isDark) 0.2f else 0.13f

        val brush = Brush.radialGradient(
            colors = listOf(
                glowColor.copy(alpha = maxAlpha),
                glowColor.copy(alpha = 0f),
            ),
            center = centerProvider(drawScope.size),
            radius = drawScope.run { gradientRadius.dp.toPx() },
        )

        // Uses the same corner radius as the fill so the glow stays inside the rounded shape.
        drawScope.drawRoundRect(
            brush = brush,
            cornerRadius = CornerRadius(drawScope.run { cornerRadius.toPx() }),
        )
    }
}
