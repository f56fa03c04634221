/*
 * Gives a lazy-list item a blank Spacer whose height is chosen by the layout's width class plus an
 * extra amount.
 */
package app.panorama

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class SpacerItemContent(
    val extraHeight: Float,
    val layoutParams: PanoramaLayout,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        // A narrow layout with extraHeight 16f gives 40 + 16 = 56 dp, and a wide one gives 72 + 16
        // = 88 dp.
        Spacer(
            Modifier.height(((if (layoutParams.isWide()) 72f else 40f) + extraHeight).dp),
        )
    }
}
