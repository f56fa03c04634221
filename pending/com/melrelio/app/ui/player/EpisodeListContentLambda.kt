/*
 * Builds the body of an episode lazy list. When invoked with a LazyListScope, it adds one item per
 * episode in a single items call, with objects for the per-index key, content type and row
 * content. The player state, download states, actions and the mutable position, loading and error
 * holders are handed to the row lambda as received.
 */
package com.melrelio.app.ui.player

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import app.data.model.Episode

class EpisodeListContentLambda(
    private val episodes: List<Episode>,
    private val currentEpisodeId: String?,
    private val uiState: PlayerState,
    private val seasonMap: Map<Episode, Int>,
    private val downloadStates: Map<String, Any?>,
    private val scope: CoroutineScope,
    private val listState: LazyListState,
    private val actions: EpisodeListActions,
    private val positionState: MutableLongState,
    private val loadingState: MutableState<String?>,
    private val errorState: MutableState<String?>,
) : Function1<LazyListScope, Unit> {
    /**
     * Adds one lazy-list row per episode. The count is read when this runs.
     */
    override fun invoke(listScope: LazyListScope) {
        // The key extractor is used only through IndexedItemMapper, which serves as the items key
        // function.
        val keys = RowKeyExtractor()
        // An empty episode list gives a count of zero, so no rows are added.
        val count = episodes.size
        val item = IndexedItemMapper(keys, episodes)
        val contentType = ItemLookup(episodes)
        // One row-content object serves every index, and it gets the same episode list that count
        // was taken from.
        val rowContent = EpisodeListItemLambda(
            episodes,
            currentEpisodeId,
            uiState,
            seasonMap,
            downloadStates,
            scope,
            listState,
            actions,
            positionState,
            loadingState,
            errorState,
        )
        // Keys let Compose keep a row's state when the list changes. The content type lets it
        // reuse row layouts.
        listScope.items(
            count = count,
            key = item,
            contentType = contentType,
            itemContent = rowContent,
        )
    }
}
