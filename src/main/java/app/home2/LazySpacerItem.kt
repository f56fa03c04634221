/*
 * Emits a lazy-list Spacer whose height is 56 dp on wide layouts, else 52, plus extraHeight plus 6
 * dp.
 */
package app.home2

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class LazySpacerItem(
    val extraHeight: Float,
    val layoutConfig: PanoramaLayout,
) {

    @Composable
    fun LazyItemScope.invoke() {
        // Narrow layout with extraHeight 10 gives 52 + 10 + 6 = 68 dp.
        Spacer(Modifier.height(
            (((if (layoutConfig.isWide()) 56f else 52f) +
                extraHeight + 6f)).dp
        ))
    }
}
