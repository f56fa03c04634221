package app.home2

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

/**
 * [PaddingValues] whose top padding tracks [pull]'s offset, never below zero.
 * All other sides are zero.
 */
class PullPaddingValues(
    private val pull: ScrollProgressState,
    private val density: Density
) : PaddingValues {
    override fun calculateLeftPadding(layoutDirection: LayoutDirection): Dp = 0.dp
    /**
     * Converts the pixel offset through density, e.g. 30f px at density 3 gives 10.dp; a negative
     * offset gives 0.dp.
     */
    override fun calculateTopPadding(): Dp = with(density) { pull.getOffset().coerceAtLeast(0f).toDp() }
    override fun calculateRightPadding(layoutDirection: LayoutDirection): Dp = 0.dp
    override fun calculateBottomPadding(): Dp = 0.dp
}
