package app.home2

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.DrawScope

class RoundedBarDrawer(
    private val color: AppColors,
    private val showFraction: Boolean,
    private val fraction: () -> Float
): (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) {
        // A radius of half the height gives fully rounded, pill-shaped ends.
        val radius = CornerRadius(scope.size.height / 2f)
        scope.drawRoundRect(
            color = color.accent.copy(alpha = 0.32f),
            cornerRadius = radius,
        )
        // The solid bar is drawn over the faint track, and fraction() is read on every draw. A
        // fraction of 0.5 fills half the width.
        if (showFraction) {
            scope.drawRoundRect(
                color = color.accent,
                size = Size(scope.size.width * fraction(), scope.size.height),
                cornerRadius = radius,
            )
        }
    }
}
