/*
 * A lazy-list item for a detail screen that stacks up to six parts in one column: a season chip
 * row with header and episode-count badge, an episode list, a description block, and two
 * horizontal rows of downloads and queued media. Each part appears only when its data is
 * non-empty, and the first two also need `screenState.isActive`. Callback objects are wrapped in
 * `remember` keyed on their inputs, so they are rebuilt only when those inputs change. One
 * `focusRequester` is shared between the season chips and the column's focus-properties callback.
 */
package app.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text
import java.util.ArrayList
import app.res.FeedbackUtils
import app.model.ScrapedEpisodeEntity
import app.media.CountedRecord
import app.media.LocationRecord
import app.media.PlaybackRecord
import app.download.functions.ActionFunction1
import app.ui.widget.FocusOrEpisodeHandler

internal class DetailSectionContent(
    private val minHeight: Dp,
    private val viewModel: DetailViewModel,
    private val screenState: PlaybackRecord,
    private val items: List<Any>,
    private val focusRequester: FocusRequester,
    private val episodes: List<ScrapedEpisodeEntity>,
    private val episodeActions: LocationRecord,
    private val navigator: ActorDetailViewModel,
    private val onRetry: () -> Unit,
    private val description: String,
    private val downloads: List<CountedRecord>,
    private val onDownloadClick: (CountedRecord) -> Unit,
    private val queue: ArrayList<ArrayList<Any>>,
    private val onQueueClick: (AssStyle) -> Unit,
    private val seasonActions: CountedRecord,
    private val onItemClick: (AssStyle) -> Unit,
    private val uiState: MutableState<EpisodeListMode?>
) {
    /**
     * Declared as an extension on `LazyItemScope`, so it can only be invoked from inside a lazy
     * list item.
     */
    @Composable
    operator fun LazyItemScope.invoke() {
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.TopStart
        ) {
            // Rebuilt only when `viewModel` changes; it becomes the column's focus-change handler,
            // so it observes focus for the whole section.
            val sectionSelfFocus = remember(viewModel) { ActionFunction1(
                arity = 1,
                onInvoke = viewModel
            ) }
            // Keyed on `screenState` and `items` only; it receives the same `focusRequester` that
            // the season chips attach below.
            val focusCallback = remember(screenState, items) { AssStyleChoice(
                viewModel = screenState,
                items = items,
                focusTarget = focusRequester
            ) }

            
            // `heightIn(min = minHeight)` keeps the section at least `minHeight` tall even when
            // every child is hidden. `focusGroup` makes the children traverse as one unit under
            // the properties set just before it.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = minHeight)
                    .onFocusChanged(sectionSelfFocus)
                    .focusProperties(focusCallback)
                    .focusGroup(),
                verticalArrangement = Arrangement.spacedBy(18.dp),
                horizontalAlignment = Alignment.Start
            ) {
            // With an empty `items` list the whole chip row, including the header and badge, is
            // skipped.
            if (screenState.isActive && items.isNotEmpty()) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 48.dp)
                        .height(41.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    // Season chips
                    val query = remember(viewModel) { SelectNoProviderTrack(
                        arity = 0,
                        onInvoke = viewModel
                    ) }
                    val focusPropagator = remember(navigator) { SelectProviderTrack(
                        arity = 0,
                        onInvoke = navigator
                    ) }
                    // The chip modifier carries the shared `focusRequester`, which links the chips
                    // to the column's `focusCallback`.
                    seasonChips(
                        items = items,
                        videoCache = seasonActions,
                        chipModifier = Modifier
                            .focusRequester(focusRequester),
                        onRequestFocus = query,
                        onItemClick = onItemClick,
                        navigationClicks = focusPropagator
                    )
                    // The safe cast yields null when no mode is set. The toggle callback gets the
                    // `uiState` holder itself rather than its current value.
                    seasonHeader(
                        mode = uiState.value as? EpisodeListMode,
                        onToggleSort = remember(uiState) { OpenSecondaryPage(
                            arity = 0,
                            focusCallback = uiState
                        ) }
                    )
                    // Episode count badge
                    if (episodes.isNotEmpty()) {
                        // The badge appears only with at least one episode. The count is passed as
                        // the format argument, so 12 episodes fill the string with 12. Its
                        // background uses `white_smoke` at 0.08 alpha and its text uses 0.62
                        // alpha.
                        Text(
                            text = FeedbackUtils.getLocalizedString(R.string.season_episode_count, episodes.size),
                            modifier = Modifier
                                .background(color = colorResource(R.color.white_smoke).copy(alpha = 0.08f), shape = RoundedCornerShape(0.dp))
                                .padding(horizontal = 7.dp, vertical = 3.5.dp),
                            color = colorResource(R.color.white_smoke).copy(alpha = 0.62f),
                            fontSize = 11.sp
                        )
                    }
                }
            }
            // Episode list
            if (screenState.isActive && episodes.isNotEmpty()) {
                // Reading `uiState.value` during composition subscribes this scope, so a mode
                // change recomposes the list.
                val mode = uiState.value as? EpisodeListMode
                val playFromStart = remember(navigator) { SelectEpisodeRef(navigator) }
                val onToggleSort = remember(viewModel) { TaggedCallback(
                    arity = 0,
                    onInvoke = viewModel
                ) }
                // Keyed on both `onRetry` and `navigator`, so it is rebuilt if either changes.
                val onNavigateUp = remember(onRetry, navigator) { FocusOrEpisodeHandler(onRetry, navigator) }
                EpisodeList(
                    episodes = episodes,
                    videoCache = episodeActions,
                    mode = mode,
                    onPlayCallback = playFromStart,
                    onToggleSort = onToggleSort,
                    onNavigateUp = onNavigateUp
                )
            }
            // Description
            if (description.isNotBlank()) {
                Column(
                    modifier = Modifier.padding(horizontal = 48.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = FeedbackUtils.getLocalizedString(R.string.about),
                        color = colorResource(R.color.white_smoke),
                        fontSize = 18.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                    // The same localized "about" string used for the heading is also passed to
                    // `descriptionText` as its title.
                    descriptionText(description, FeedbackUtils.getLocalizedString(R.string.about), onItemClick = onItemClick)
                }
            }
            // `awaitIdle` is handed over as a bound reference to `viewModel`, created anew on each
            // recomposition.
            if (downloads.isNotEmpty()) {
                val tag = viewModel::awaitIdle
                DownloadList.ActorRow(downloads, onDownloadClick, tag)
            }
            // Same pattern as the downloads row, here for the nested `queue` lists.
            if (queue.isNotEmpty()) {
                val tag = viewModel::awaitIdle
                DownloadList.RelatedMediaRow(queue, onQueueClick, tag)
            }
        }
        }
    }
}
