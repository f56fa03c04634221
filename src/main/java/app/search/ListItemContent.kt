package app.search

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/**
 * List item that shows the empty state.
 */
@Composable
fun LazyItemScope.ListItemContent() {
    // Draws only the empty state; the LazyItemScope receiver is not used.
    SourceScreens.emptyState()
}
