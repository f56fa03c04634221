/*
 * Renders the row at rows[index] of the source grid and gives each slot an equal weight, so cards
 * in every row line up in four columns. Server cards report clicks through onRowClick and write
 * their entry into selectedState, while an empty slot calls onEmptyClick. Only the first card of
 * the first row is tied to firstRequester.
 */
package app.mediasource.ui

import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.focusRestorer
import androidx.compose.ui.unit.dp

/**
 * One row of source cards inside a focus group that restores its last focused card.
 * Rows with fewer than four cards are padded with spacers.
 */
@Composable
fun SourceRowContent(
    index: Int,
    rows: List<List<LoadingState2>>,
    firstRequester: FocusRequester,
    onRowClick: (MediaServerCardState) -> Unit,
    onEmptyClick: () -> Unit,
    selectedState: MutableState<MediaServerCardState?>,
) {
    val row = rows[index]
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 44.dp, vertical = 10.dp).focusGroup().focusRestorer(),
        horizontalArrangement = Arrangement.spacedBy(18.dp),
        verticalAlignment = Alignment.Top
    ) {
        row.forEachIndexed { column, card ->
            val focusModifier = run {
                var mod = Modifier.weight(1f)
                // Only the top-left card gets the shared requester, so one card in the whole grid
                // can take initial focus.
                if (index == 0 && column == 0) mod = mod.then(Modifier.focusRequester(firstRequester))
                mod
            }
            when (card) {
                is LoadingState2.Server -> ServerCard(card.entry, focusModifier, { onRowClick(card.entry) }, { selectedState.value = card.entry })
                LoadingState2.Empty -> ServerCardSurface(focusModifier, onEmptyClick)
            }
        }
        // For example, a row of three cards adds one spacer, so each card keeps a quarter of the
        // width; a count of zero or less adds nothing.
        repeat(4 - row.size) { Spacer(Modifier.weight(1f)) }
    }
}
