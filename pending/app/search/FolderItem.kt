/*
 * Builds the row renderer for a lazy list: each index looks up an account item, pads it and passes
 * it to renderAccountSection with callbacks bound to the view model.
 */
package app.search

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal fun folderItem(
    items: ArrayList<AccountItem>,
    viewModel: MediaSearchViewModel,
    filter: AppIdResolver,
): @Composable LazyItemScope.(Int) -> Unit = { itemIndex ->
    val g = items[itemIndex]
    Box(modifier = Modifier.padding(start = 16.dp, end = 16.dp, bottom = 12.dp), contentAlignment = Alignment.TopStart) {
        // The switch callback finds the account again by accountId in viewModel.accounts() and
        // switches only on a match; remember keeps one files-tab action per view model and item.
        renderAccountSection(g, viewModel.currentId(),
            if (filter == AppIdResolver.ALL) 3 else null,
            { viewModel.accounts().find { it.playerSource.accountId == g.playerSource.accountId }?.playerSource?.let { viewModel.switchSource(it, viewModel.currentId()) } },
            remember(viewModel, g) { ShowFilesTabAction(viewModel, g) }
        )
    }
}
