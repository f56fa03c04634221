/*
 * Draws one row of a lazy episode list, chosen by index from keyedItems. A row is either a season
 * header or an episode card. Each card gets the focus requester stored under its episode id. A
 * focus handler is built from the shared scope, list state, auto-scroll flag and scroll job, and a
 * click action is built from the dialog and the current episode id.
 */
package com.melrelio.app.ui.player

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import com.melrelio.app.ui.player.EpisodeCard
import episodes.SeasonHeader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

internal class EpisodeListItemLambda(
    private val keyedItems: List<KeyedItem>,
    private val currentEpisodeId: String?,
    private val state: PlayerState,
    private val progressById: Map<String, TVEpisodeProjection>,
    private val focusRequesters: Map<String, FocusRequester>,
    private val coroutineScope: CoroutineScope,
    private val listState: LazyListState,
    private val dialog: EpisodeListDialog,
    private val nowMillis: MutableLongState,
    private val autoScrollEnabled: MutableState<Boolean>,
    private val scrollJob: MutableState<Job?>
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope, index: Int) {
        // The index must be within keyedItems, or the lookup throws IndexOutOfBoundsException.
        when (val item = keyedItems[index]) {
            is KeyedItem.SeasonHeaderItem -> {
                SeasonHeader(item.group)
            }

            is KeyedItem.EpisodeCard -> {
                val episode = item.episode
                val isCurrent = episode.id == currentEpisodeId
                // Null when the episode has no saved progress; the card receives that null as is.
                val progress = progressById[episode.id]
                // getValue throws NoSuchElementException if the map has no entry for this id. The
                // map therefore needs a requester for every episode card in keyedItems.
                val itemFocusRequester = focusRequesters.getValue(episode.id)
                // Copied into locals so the remember keys and the objects built below refer to
                // this row's item and index.
                val targetItem = item
                val targetIndex = index
                // Reading nowMillis.longValue here makes this row recompose whenever that state
                // changes.
                EpisodeCard(
                    episode = episode,
                    isCurrent = isCurrent,
                    state = state,
                    progress = progress,
                    nowMillis = nowMillis.longValue,
                    modifier = Modifier
                        .focusRequester(itemFocusRequester)
                        .onFocusChanged(
                            remember(coroutineScope, listState, targetIndex) {
                                // Rebuilt only when the scope, list state or index changes. The
                                // auto-scroll flag and scroll job are passed as state holders, so
                                // changes to their values do not need a new handler.
                                FocusAutoScrollHandler(
                                    scope = coroutineScope,
                                    autoEnabled = autoScrollEnabled,
                                    scrollJob = scrollJob,
                                    listState = listState,
                                    index = targetIndex
                                )
                            }
                        ),
                    onClick = remember(dialog, targetItem, currentEpisodeId) {
                        // Rebuilt when the dialog, the item or the current episode id changes, so
                        // a click uses the values shown in this composition.
                        SelectionDismissAction(dialog, targetItem, currentEpisodeId)
                    }
                )
            }
        }
    }
}
