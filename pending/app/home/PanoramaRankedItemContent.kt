package app.home

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

/** IndexedValue adapter for panorama ranked list entries. */
class AdaptIndexedValue(
    private val viewModel: HomePanoramaViewModel,
    private val onClick: NavigationTargets,
) {
    @Composable
    operator fun invoke(iv: IndexedValue<RankedWork>, focusable: Modifier) {
        val rw = iv.value
        val work = rw.work
        // The badge shows only when the work parses to an id present in viewModel.matches.
        val match = rw.key?.let { id -> viewModel.matches[id] }
        val badge = if (match != null) stringResource(2131886960) else null
        // Ranks are one-based: index 0 shows as 1.
        val rank = iv.index + 1
        // First tag plus the year, joined with a middle dot; null when both are missing
        val meta = (work.genres.take(1) + listOfNotNull(work.year?.toString()))
            .ifEmpty { null }
            ?.joinToString(" \u00b7 ")
        // Remembered per work and handler so the click keeps its identity across recompositions.
        val click = remember(rw, onClick) { RankedWorkClick(rw, onClick) }
        RankedCard(work.title, work.imageUrl, focusable, badge, true, false, rank, meta, null, null, false, click)
    }
}
