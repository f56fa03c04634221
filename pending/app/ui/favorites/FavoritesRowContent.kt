package app.ui.favorites

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyDslKt
import androidx.compose.foundation.lazy.grid.LazyGridItemScopeImpl
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.dp

import com.melrelio.app.ui.home.favorites.TVFavoritesFragment

/**
 * Lazy grid item that shows the favourite sources as one horizontal row, with 12dp between items
 * and 4dp/8dp horizontal/vertical padding.
 */
internal class FavoritesRowContent(
    private val selectedState: MutableState<FavoriteMediaSource?>,
    private val queryState: MutableState<String>,
    private val fragment: TVFavoritesFragment,
) : Function3<LazyGridItemScopeImpl, Composer, Int, Unit> {
    override fun invoke(p1: LazyGridItemScopeImpl, p2: Composer, p3: Int) {
        val selectedState = this.selectedState
        val queryState = this.queryState
        val fragment = this.fragment
        val composer = p2 as ComposerImpl
        val bitmask = p3
        // Runs the body unless the change flags mark this call as unchanged; in that case the
        // whole group is skipped.
        if (composer.shouldExecute(bitmask and 1, (bitmask and 0x11) != 16)) {
            val horizontalArrangement = Arrangement.spacedBy(12.dp)
            val contentPadding = PaddingValues(
                4.dp,
                8.dp,
                4.dp,
                8.dp
            )
            // The row content is rebuilt when either state object or the fragment instance
            // changes. Otherwise the remembered instance is reused.
            val changed = composer.changed(selectedState) or
                composer.changed(queryState) or
                composer.changedInstance(fragment)
            var content = composer.rememberedValue()
            if (changed || content === Composer.Empty) {
                content = FavoriteSourcesRowContent(selectedState, queryState, fragment)
                composer.updateRememberedValue(content)
            }
            LazyDslKt.LazyRow(
                null,
                null,
                contentPadding,
                horizontalArrangement,
                null,
                null,
                false,
                null,
                content as Function1<*, *>,
                composer,
                24960,
                491,
            )
        } else composer.skipToGroupEnd()
    }
}
