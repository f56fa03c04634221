/*
 * Fills a lazy list with an episode detail screen's content. It always adds one item whose body is
 * an EpisodeItem built from the captured values. It then works out the playback records, the
 * trimmed region and the markers, and adds a second item holding a DetailSectionContent only when
 * one of them gives something to show. Both bodies share the same focus requesters, scroller,
 * callbacks and mutable states, so the header and the section below it act on one piece of state.
 * The header item is always added before the section, which fixes their order in the list.
 */
package app.ui.compose

import app.catalog2.MediaDetailViewModel

import android.content.Context
import androidx.compose.foundation.lazy.LazyListIntervalContent
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SnapshotMutableIntStateImpl
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.text.TextStyle
import app.media.CountedRecord
import app.media.LocationRecord
import app.media.PlaybackRecord
import catalog.CatalogDetailPresentation
import kotlinx.coroutines.CoroutineScope

/**
 * Every constructor value is handed unchanged to one or both item bodies, except allItems, which
 * is only scanned for playback records.
 */
class EpisodeListContent(
    val allItems: List<Any?>,
    val playback: PlaybackRecord,
    val episode: LocationRecord?,
    val items: List<Any?>,
    val episodes: List<Any?>,
    val sizeState: SnapshotMutableIntStateImpl,
    val minHeight: Float,
    val compact: Boolean,
    val isEpisode: Boolean,
    val focusRequester: FocusRequester,
    val presentation: CatalogDetailPresentation,
    val target: TvDetailTarget,
    val palette: TvDetailPalette,
    val textStyle: TextStyle,
    val countRecord: CountedRecord,
    val onClick: () -> Unit,
    val scroller: PageScrollController,
    val labels: List<Any?>,
    val title: String,
    val highlight: Boolean,
    val onPlayClick: (Any?) -> Unit,
    val onItemSelected: (Any?) -> Unit,
    val scope: CoroutineScope,
    val favoriteState: MutableState<Any?>,
    val context: Context,
    val watchedState: MutableState<Any?>,
    val artwork: TvDetailArtwork,
    val listFocusRequester: FocusRequester,
    val detailViewModel: MediaDetailViewModel<*, *, *>,
    val onEpisodeSelected: (Any?) -> Unit,
    val onMoreClick: (Any?) -> Unit,
    val selectedState: MutableState<Any?>,
) : Function1<LazyListIntervalContent, Unit> {

    override fun invoke(interior: LazyListIntervalContent) {
        // Added unconditionally, so the list has at least this one item even when there is no
        // playback data.
        interior.item(
            content = ComposableLambdaImpl(
                true,
                -1135443493,
                EpisodeItem(
                    sizeState = this.sizeState,
                    minHeight = this.minHeight,
                    compact = this.compact,
                    isEpisode = this.isEpisode,
                    focusRequester = this.focusRequester,
                    playback = this.playback,
                    presentation = this.presentation,
                    target = this.target,
                    palette = this.palette,
                    textStyle = this.textStyle,
                    episode = this.episode,
                    countRecord = this.countRecord,
                    items = this.items,
                    onClick = this.onClick,
                    scroller = this.scroller,
                    labels = this.labels,
                    title = this.title,
                    highlight = this.highlight,
                    onPlayClick = this.onPlayClick,
                    onItemSelected = this.onItemSelected,
                    scope = this.scope,
                    favoriteState = this.favoriteState,
                    context = this.context,
                    watchedState = this.watchedState,
                    artwork = this.artwork,
                ),
            ),
        )

        // Keeps the elements of allItems that are PlaybackRecord, in their order, and drops nulls
        // and other types, so [a, "x", null, b] gives [a, b].
        val playbackItems = ArrayList<PlaybackRecord>()
        var idx = 0
        while (idx < this.allItems.size) {
            val item = this.allItems[idx] as? PlaybackRecord
            if (item != null) {
                playbackItems.add(item)
            }
            idx++
        }

        val markers = this.playback.markers
        // A null episode or a null region becomes the empty string, which the test below counts as
        // blank.
        val region = this.episode?.region?.trim()?.toString() ?: ""
        // Inactive playback never passes the first clause, even when items are present. For
        // example, inactive playback with region "  " (blank once trimmed), no playback records
        // and no markers gives false, so no section is added.
        val hasPlayback = (this.playback.isActive && (this.items.isNotEmpty() || this.episodes.isNotEmpty())) ||
            region.isNotBlank() ||
            playbackItems.isNotEmpty() ||
            markers.isNotEmpty()

        // The section gets the same region, markers and playbackItems that were just tested, so
        // what it shows matches this decision.
        if (hasPlayback) {
            interior.item(
                content = ComposableLambdaImpl(
                    true,
                    -454519946,
                    DetailSectionContent(
                        minHeight = this.minHeight,
                        scroller = this.scroller,
                        playback = this.playback,
                        items = this.items,
                        listFocusRequester = this.listFocusRequester,
                        episodes = this.episodes,
                        episode = this.episode,
                        detailViewModel = this.detailViewModel,
                        onClick = this.onClick,
                        region = region,
                        markers = markers,
                        onEpisodeSelected = this.onEpisodeSelected,
                        playbackItems = playbackItems,
                        onMoreClick = this.onMoreClick,
                        countRecord = this.countRecord,
                        onPlayClick = this.onPlayClick,
                        selectedState = this.selectedState,
                    ),
                ),
            )
        }
    }
}
