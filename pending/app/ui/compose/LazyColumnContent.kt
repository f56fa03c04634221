/*
 * Lays out a detail screen as two layers in one clipped box: an artwork column shifted by a
 * graphics layer, and a lazy list painted over it. The layer object is built from listState and
 * scrollIndex and remembered against just those two. The list content comes from
 * EpisodeListContent, called with nearly every constructor value and remembered against most of
 * them. The same listState is given both to the layer and to the LazyColumn, so the artwork layer
 * and the list work from one scroll state.
 */
package app.ui.compose

import app.home2.AppColors
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import app.media.CountedRecord
import app.media.LocationRecord
import app.media.PlaybackRecord
import androidx.compose.ui.draw.clipToBounds
import catalog.CatalogDetailPresentation
import kotlinx.coroutines.CoroutineScope
import android.content.Context

/**
 * All inputs are private vals fixed at construction, so new values need a new instance. Content
 * forwards them to EpisodeListContent and to the remember keys, so a new parameter must be added
 * in all three places: the constructor, the key list and the call.
 */
class LazyColumnContent(
    private val listState: LazyListState,
    private val scrollIndex: MutableIntState,
    private val itemSpacing: Float,
    private val highlighted: Boolean,
    private val compact: Boolean,
    private val actions: PlaybackRecord,
    private val theme: CatalogDetailPresentation,
    private val header: EpisodeActions,
    private val sectionData: AppColors,
    private val textStyle: TextStyle,
    private val strings: LocationRecord,
    private val dimens: CountedRecord,
    private val entries: List<ActorImage>,
    private val onRetry: () -> Unit,
    private val loadState: DetailViewModel,
    private val filters: List<CatalogFilterCategory>,
    private val query: String,
    private val isLoading: Boolean,
    private val onSearch: (String) -> Unit,
    private val onItemClick: (ActorImage) -> Unit,
    private val searchText: MutableState<String>,
    private val scope: CoroutineScope,
    private val context: Context,
    private val playerController: BannerInfo,
    private val tracks: List<ActorImage>,
    private val actors: List<BannerInfo>,
    private val dialogState: ActorDetailViewModel,
    private val selection: MutableState<TvSeriesEpisode?>,
    private val onPlay: (ActorImage) -> Unit,
    private val onFavorite: (ActorImage) -> Unit,
    private val searchFocus: FocusRequester,
    private val focusedItem: MutableState<ActorImage?>,
    private val listFocus: FocusRequester
) {
    /**
     * Children of the Box are painted in the order they appear, so the artwork column comes first
     * and the LazyColumn paints over it. Both fill the width, and the LazyColumn also fills the
     * height, so moving the artwork column after the list would draw it on top of the list items.
     */
    @Composable
    fun Content() {
        // Clipping keeps the layer-shifted artwork from drawing outside this box.
        Box(
            modifier = Modifier.fillMaxSize().clipToBounds(),
            contentAlignment = Alignment.TopStart
        ) {
            // Remembered so the layer is rebuilt only when listState or scrollIndex change, not on
            // every recomposition.
            val listScrollTransformLayer = remember(this@LazyColumnContent.listState, this@LazyColumnContent.scrollIndex) {
                // It gets the same listState object that the LazyColumn below uses, which ties
                // this layer to this list's scrolling. It is applied through graphicsLayer on the
                // artwork column, so the offset it sets affects only drawing of that column and
                // not the list.
                ListScrollOffsetLayer(this@LazyColumnContent.listState, this@LazyColumnContent.scrollIndex)
            }

            // Drawn before the LazyColumn in the same Box, so the list paints over it. Its offset
            // comes from the graphics layer, not from layout, so moving it does not re-measure
            // anything.
            Column(
                horizontalAlignment = Alignment.Start,
                verticalArrangement = Arrangement.Top,
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight(Alignment.Top, true)
                    .graphicsLayer(listScrollTransformLayer)
            ) {
                // Both artwork calls take playerController and itemSpacing. itemSpacing is also a
                // remember key of the list builder below, so a change to it both rebuilds the list
                // content and recomposes the artwork with the new value.
                showDetailArtwork(this@LazyColumnContent.playerController, itemSpacing)
                // Placed after the artwork in a top-aligned column, so the reflection stacks
                // directly below it.
                showDetailReflection(this@LazyColumnContent.playerController, itemSpacing)
            }

            // searchFocus, focusedItem and listFocus are passed in but are not keys, so a change
            // to only those reuses the old builder with the old values.
            val itemListBuilder = remember(
                this@LazyColumnContent.scrollIndex, itemSpacing, this@LazyColumnContent.highlighted,
                this@LazyColumnContent.compact, this@LazyColumnContent.actions, this@LazyColumnContent.theme,
                this@LazyColumnContent.header, this@LazyColumnContent.sectionData, this@LazyColumnContent.textStyle,
                this@LazyColumnContent.strings, this@LazyColumnContent.dimens, this@LazyColumnContent.entries,
                this@LazyColumnContent.onRetry, this@LazyColumnContent.loadState, this@LazyColumnContent.filters,
                this@LazyColumnContent.query, this@LazyColumnContent.isLoading, this@LazyColumnContent.onSearch,
                this@LazyColumnContent.onItemClick, this@LazyColumnContent.searchText, this@LazyColumnContent.scope,
                this@LazyColumnContent.context, this@LazyColumnContent.playerController, this@LazyColumnContent.tracks,
                this@LazyColumnContent.actors, this@LazyColumnContent.dialogState, this@LazyColumnContent.selection,
                this@LazyColumnContent.onPlay, this@LazyColumnContent.onFavorite
            ) {
                // The value built here is stored by remember and passed as the LazyColumn content,
                // so EpisodeListContent must return the LazyListScope builder itself. Its
                // arguments are positional and in a different order from the constructor, with
                // tracks first and selection last, so any new argument has to be placed to match
                // EpisodeListContent's own signature rather than the field order.
                EpisodeListContent(
                    tracks, actions, strings, entries, actors, scrollIndex, itemSpacing, highlighted,
                    compact, searchFocus, theme, header, sectionData, textStyle, dimens, onRetry,
                    loadState, filters, query, isLoading, onSearch, onItemClick, scope, searchText,
                    context, focusedItem, playerController, listFocus, dialogState, onPlay, onFavorite,
                    selection
                )
            }

            // The 48dp bottom padding lets the last item scroll clear of the bottom edge.
            LazyColumn(
                state = this@LazyColumnContent.listState,
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(0.dp, 0.dp, 0.dp, 48.dp),
                content = itemListBuilder
            )
        }
    }
}
