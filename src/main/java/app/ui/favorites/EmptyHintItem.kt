/*
 * Shows the localized empty_source_hint string in a TitleBar grid item.
 */
package app.ui.favorites

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.res.FeedbackUtils
import app.ui.widget.TitleBar
import com.melrelio.app.R
import com.melrelio.app.ui.home.favorites.TVFavoritesFragment

@Composable
fun LazyGridItemScope.EmptyHintItem(fragment: TVFavoritesFragment) {
        // remember keyed on the fragment keeps one action instance across recompositions.
        TitleBar(FeedbackUtils.getLocalizedString(R.string.empty_source_hint), remember(fragment) { FinishOrToolbarAction(0, fragment) as () -> Unit })
}
