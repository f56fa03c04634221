/*
 * Fills a lazy list with one item per favorite source, keyed by the source id so items keep their
 * identity when the list changes.
 */
package app.ui.favorites

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import com.melrelio.app.ui.home.favorites.TVFavoritesFragment

class FavoriteSourcesRowContent(
    private val sourcesState: MutableState<List<FavoriteMediaSource>>,
    private val selectedState: MutableState<FavoriteMediaSource?>,
    private val fragment: TVFavoritesFragment,
) : (LazyListScope) -> Unit {
    override fun invoke(content: LazyListScope) {
        // Read once per call, so the key and content lambdas index into the same snapshot and
        // sizes match.
        val sources = sourcesState.value
        val sourceKey = SourceIdKey()
        content.items(
            count = sources.size,
            key = { index -> sourceKey(sources[index]) },
            itemContent = { index -> MediaListItemContent(sources, fragment, selectedState).invoke(this, index, currentComposer, 0) },
        )
    }
}
