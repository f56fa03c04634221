/*
 * Builds the favorites grid's items in order: a hint header, a source row, an optional error line,
 * then exactly one of a loading line, an empty line or the media items.
 */
package app.ui.favorites

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import app.media.PlaybackRecord
import com.melrelio.app.ui.home.favorites.TVFavoritesFragment

class FavoritesGridIntervals(
    private val fragment: TVFavoritesFragment,
    private val sourcesState: MutableState<List<FavoriteMediaSource>>,
    private val selectedState: MutableState<FavoriteMediaSource?>,
    private val errorState: MutableState<String?>,
    private val loadingState: MutableState<Boolean>,
    private val itemsState: MutableState<List<PlaybackRecord>>,
) : (LazyGridScope) -> Unit {
    override fun invoke(content: LazyGridScope) {
        // Always added first, spanning both columns.
        content.item(span = HeaderSpan()) {
            EmptyHintItem(fragment)
        }

        // The source row appears only when there is more than one source to choose from.
        if (sourcesState.value.size > 1) {
            content.item(span = HeaderSpan()) {
                FavoritesRowContent(sourcesState, selectedState, fragment).invoke(this, currentComposer, 0)
            }
        }

        if (errorState.value != null) {
            content.item(span = FullLineSpan()) {
                HeaderContentLambda(0, fragment, errorState).Content()
            }
        }

        // Examples: loading with no items shows the loading line; loading with two old items shows
        // those items; not loading, empty and no error shows the empty line; empty with an error
        // adds no item here.
        if (loadingState.value && itemsState.value.isEmpty()) {
            content.item(span = FullLineSpan()) { SectionTitleContent(0).invoke(this, currentComposer, 0) }
        } else if (itemsState.value.isEmpty() && errorState.value == null) {
            content.item(span = FullLineSpan()) { EmptyStateContent(0).invoke(this, currentComposer, 0) }
        } else {
            val items = itemsState.value
            // Keys come from MediaKeyFunction so each record keeps its identity across updates.
            val mediaKey = MediaKeyFunction()
            content.items(
                count = items.size,
                key = { index -> mediaKey(items[index]) },
                itemContent = { index -> GridItemContent(items, fragment, selectedState).invoke(this, index, currentComposer, 0) },
            )
        }
    }
}
