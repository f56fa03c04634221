/*
 * Builds a lazy list with a fixed first and last item and chooses the middle from the load result.
 * Null shows a loading indicator, a failure shows a retry screen, and a non-empty list shows one
 * poster card per file. An empty success shows a refresh screen.
 */
package app.ui.compose

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.ui.focus.FocusRequester

class MediaLazyColumnContent(
    private val result: Result<List<RemoteFile>>?,
    private val onRetry: () -> Unit,
    private val onRefresh: () -> Unit,
    private val onItemClick: (RemoteFile) -> Unit,
    private val onFooterClick: () -> Unit,
    private val focusRequester: FocusRequester
) : (LazyListScope) -> Unit {

    override fun invoke(block: LazyListScope) {
        block.item { DrawerNavigationList() }

        if (result == null) {
            block.item { LoadingIndicator() }
        } else if (result.isFailure) {
            block.item { QuestionListScreen(onRetry) }
        } else {
            if (!result.getOrNull().isNullOrEmpty()) {
                val files = result.getOrNull() ?: emptyList()
                // Rows are keyed by path, so they keep their identity across reloads; lazy list
                // keys must be unique, so two files sharing a path would clash.
                block.items(files, key = { file -> file.path }) { file ->
                    PosterCard(file, onItemClick)
                }
            } else {
                block.item { ServerListScreen(onRefresh) }
            }
        }

        block.item { QuestionContentScreen(focusRequester, onFooterClick) }
    }
}
