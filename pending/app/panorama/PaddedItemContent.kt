/*
 * A composable lazy-list item that shows the SourceComponents empty state, padded by the layout's
 * side padding and a top inset that depends on width, with a retry callback wrapping onClick.
 */
package app.panorama

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.compose.NullOrTrueCallbackLambda

class PaddedItemContent(
    val onClick: (Any?) -> Unit,
    val content: ColorScheme,
    val sizes: PanoramaLayout,
) : @Composable LazyItemScope.() -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        // The top padding is 42 dp on wide layouts and 38 dp otherwise.
        val modifier =
            Modifier
                .padding(top = ((if (sizes.isWide()) 34 else 30) + 8).dp)
                .padding(horizontal = sizes.sidePadding())
        // Keyed on onClick, so the wrapper is rebuilt only when a different callback arrives.
        val onRetry = remember(onClick) { NullOrTrueCallbackLambda(1, onClick) }
        SourceComponents.EmptyState(content, modifier, onRetry)
    }
}
