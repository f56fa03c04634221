/*
 * Draws one account's result group as a padded lazy-list item, and wires its retry and see-all
 * actions back to the search view model.
 */
package app.search

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** Content of one lazy list item: the result group of one account. */
class FolderItemContent(
    private val items: List<CloudSearchAccount>,
    private val viewModel: MediaSearchViewModel,
    private val mode: SearchScope,
) {
    /**
     * The index must be inside items, or the list lookup throws.
     */
    @Composable
    operator fun invoke(index: Int) {
        Box(
            modifier = Modifier.padding(start = 16.dp, end = 16.dp, bottom = 12.dp),
            contentAlignment = Alignment.TopStart,
        ) {
            // In ALL scope the limit is 3, and any other scope passes null. The query is read
            // again on each recomposition.
            renderAccountSection(
                account = items[index],
                keyword = viewModel.getQuery(),
                limit = if (mode == SearchScope.ALL) 3 else null,
                onRetry = RemoveAccountAction(viewModel, items[index]),
                onSeeAll = SelectSourceAction(viewModel, items[index]),
            )
        }
    }
}
