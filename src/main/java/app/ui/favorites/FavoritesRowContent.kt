/*
 * Renders one lazy grid item that holds a horizontal LazyRow of favorite media sources, with 12 dp
 * between entries, 4 dp horizontal padding and 8 dp vertical padding. The shared sources state,
 * selection state and fragment are passed to FavoriteSourcesRowContent, which builds the row's
 * items. invoke forwards the grid item scope, composer and change flags to the composable lambda.
 */
package app.ui.favorites

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.dp

import com.melrelio.app.ui.home.favorites.TVFavoritesFragment

internal class FavoritesRowContent(
    private val sourcesState: MutableState<List<FavoriteMediaSource>>,
    private val selectedState: MutableState<FavoriteMediaSource?>,
    private val fragment: TVFavoritesFragment,
) : Function3<LazyGridItemScope, Composer, Int, Unit> {
    private val content: @Composable LazyGridItemScope.() -> Unit = {
        val horizontalArrangement = Arrangement.spacedBy(12.dp)
        val contentPadding = PaddingValues(
            4.dp,
            8.dp,
            4.dp,
            8.dp
        )
        val rowContent = remember(sourcesState, selectedState, fragment) {
            // remember keyed on all three inputs keeps one row-content object across
            // recompositions, so LazyRow receives a stable content lambda; a new one is built only
            // when one of those references changes.
            FavoriteSourcesRowContent(sourcesState, selectedState, fragment)
        }
        LazyRow(
            contentPadding = contentPadding,
            horizontalArrangement = horizontalArrangement,
            content = rowContent,
        )
    }

    // A composable lambda with a receiver is compiled to (receiver, composer, changed) -> Unit
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: LazyGridItemScope, p2: Composer, p3: Int) {
        (content as androidx.compose.runtime.internal.ComposableLambda).invoke(p1, p2, p3)
    }
}
