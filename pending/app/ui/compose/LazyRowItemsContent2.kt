/*
 * Fills a lazy row with episodes when invoked with a LazyListScope: each becomes an EpisodeRowItem
 * whose focus, click and dismiss events pass that episode to the caller's callbacks.
 */
package app.ui.compose

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.ui.focus.FocusRequester

class LazyRowItemsContent2(
    private val items: ArrayList<TvSeriesEpisode>,
    private val startIndex: Int,
    private val focusRequester: FocusRequester,
    private val onItemFocus: (TvSeriesEpisode) -> Unit,
    private val title: String,
    private val onItemSelected: (TvSeriesEpisode) -> Unit,
    private val onItemDismiss: (TvSeriesEpisode) -> Unit
) : Function1<LazyListScope, Unit> {
    override fun invoke(scope: LazyListScope) {
        scope.items(items, key = { episode -> episode.id }) { episode ->
            EpisodeRowItem(
                episode = episode,
                title = title,
                focusRequester = if (items.indexOf(episode) == startIndex) focusRequester else null,
                onFocus = { onItemFocus(episode) },
                onClick = { onItemSelected(episode) },
                onDismiss = { onItemDismiss(episode) }
            )
        }
    }
}
