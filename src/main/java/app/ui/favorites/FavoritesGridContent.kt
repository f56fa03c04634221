/*
 * Lays out the favorites screen as a two-column vertical grid on the main background color. Its
 * content builder is remembered against the six state holders, not their values, and reads each
 * value itself.
 */
package app.ui.favorites

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import app.media.PlaybackRecord
import com.melrelio.app.R
import com.melrelio.app.ui.home.favorites.TVFavoritesFragment

@Composable
fun FavoritesGridContent(
    fragment: TVFavoritesFragment,
    sourcesState: MutableState<List<FavoriteMediaSource>>,
    selectedState: MutableState<FavoriteMediaSource?>,
    loadingState: MutableState<Boolean>,
    errorState: MutableState<String?>,
    itemsState: MutableState<List<PlaybackRecord>>,
) {
    val selectedSource = selectedState.value
    // Changing the selected source id discards and recreates the grid, so scroll position and item
    // state start over for the new source.
    key(selectedSource?.id) {
        // Two fixed columns match the span of 2 from HeaderSpan and FullLineSpan, so those items
        // take a whole line.
        LazyVerticalGrid(
            columns = GridCells.Fixed(2),
            modifier = Modifier
                .fillMaxSize()
                .background(colorResource(R.color.color_main_bg)),
            contentPadding = PaddingValues(start = 48.dp, top = 24.dp, end = 48.dp, bottom = 24.dp),
            verticalArrangement = Arrangement.spacedBy(18.dp),
            horizontalArrangement = Arrangement.spacedBy(18.dp),
            content = remember(
                fragment,
                sourcesState,
                selectedState,
                loadingState,
                errorState,
                itemsState,
            ) {
                FavoritesGridIntervals(fragment, sourcesState, selectedState, errorState, loadingState, itemsState)
            },
        )
    }
}
