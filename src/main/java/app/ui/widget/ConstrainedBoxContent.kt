/*
 * Passes AppLogo the smaller of the available width and 6/11 of the available height; e.g. 1000dp
 * by 550dp gives 300dp.
 */
package app.ui.widget

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.runtime.Composable

class ConstrainedBoxContent : @Composable (BoxWithConstraintsScope) -> Unit {
    @Composable
    override fun invoke(scope: BoxWithConstraintsScope) {
        AppLogo(
            minOf(
                scope.maxWidth,
                scope.maxHeight * 6 / 11
            )
        )
    }
}
