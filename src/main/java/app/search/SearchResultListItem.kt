/*
 * Renders one search library group per lazy-list index, padded 16dp at the sides and 12dp below.
 * It uses the view model's current query and file progress.
 */
package app.search

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class SearchResultListItem(
    val items: List<SearchLibraryGroup>,
    val viewModel: MediaSearchViewModel
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // index must be within items, or this throws IndexOutOfBoundsException.
        val folder = items[index]
        Box(
            modifier = Modifier
                .padding(start = 16.dp, end = 16.dp, bottom = 12.dp),
            contentAlignment = Alignment.TopStart
        ) {
            renderSection(folder, viewModel.getQuery(), viewModel.fileProgress.value)
        }
    }
}
