/*
 * Exposes the pull scroll offset as top-only padding, converted from pixels with the given
 * density.
 */
package app.panorama

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

class PullPaddingValues(val pull: ScrollProgress, val density: Density) : PaddingValues {
    override fun calculateTopPadding(): Dp = with(density) {
        // Negative offsets clamp to 0, so -12 px gives 0 dp, while 48 px at density 2 gives 24 dp.
        pull.scrollOffset.coerceAtLeast(0f).toDp()
    }

    override fun calculateBottomPadding(): Dp = 0.dp
    override fun calculateLeftPadding(layoutDirection: LayoutDirection): Dp = 0.dp
    override fun calculateRightPadding(layoutDirection: LayoutDirection): Dp = 0.dp
}
