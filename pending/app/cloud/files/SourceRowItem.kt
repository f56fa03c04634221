/*
 * Draws one cell of a lazy grid holding a horizontal, scrollable row of source chips. The chips
 * themselves come from SourceChipsContent, which receives the sources, a map of enabled flags, the
 * currently selected source and the selection callback. The row sits in its own focus group, with
 * 12dp between chips and 4dp side and 10dp vertical padding.
 */
package app.cloud.files

import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.model.PlayerSource

class SourceRowItem(
    private val items: List<PlayerSource>,
    private val enabledMap: Map<String, Boolean>,
    private val selectedSource: PlayerSource?,
    private val onSelect: (PlayerSource) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope) {
        // focusGroup groups the chips for focus traversal, so focus moves through the row as one
        // unit.
        LazyRow(
            modifier = Modifier.focusGroup(),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            contentPadding = PaddingValues(horizontal = 4.dp, vertical = 10.dp),
            content = SourceChipsContent(items, enabledMap, selectedSource, onSelect)
        )
    }

}
