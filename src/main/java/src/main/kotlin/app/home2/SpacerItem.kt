/*
 * Adds a vertical spacer of extraHeight plus a base of 72dp on wide layouts or 40dp otherwise, so
 * extraHeight 8 on a narrow layout gives 48dp.
 */
package app.home2

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class SpacerItem(
    private val extraHeight: Float,
    private val layout: PanoramaLayout
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        val base = if (layout.isWide) 72f else 40f
        Spacer(Modifier.height((extraHeight + base).dp))
    }

}
