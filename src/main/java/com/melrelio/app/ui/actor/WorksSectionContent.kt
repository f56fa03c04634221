/*
 * Returns a grid item lambda that reads the actor detail state on each composition. It works out
 * whether the works include both movies and TV shows and whether there is more than one work. It
 * passes these, with the current filter and sort mode, to WorksFilterBar, and gives the view
 * model's updateFilter and toggleSortMode as its callbacks.
 */
package com.melrelio.app.ui.actor

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import components.WorksFilterBar

/** Grid item content holding the filter and sort controls above the actor's works. */
internal fun worksSectionContent(
    enabled: Boolean,
    viewModel: ActorViewModel,
    largeTopPadding: Boolean,
    uiState: State<ActorDetailUiState>,
): @Composable LazyGridItemScope.() -> Unit = {
    val works = uiState.value.allWorks.map { it.merged }
    var hasMovie = false
    var hasTv = false
    var hasBothTypes = false
    // Stop as soon as both a movie and a TV show have been seen.
    for (work in works) {
        // A work whose kind is neither MOVIE nor TV sets neither flag.
        if (work.mediaKind == MediaKind.MOVIE) {
            hasMovie = true
        }
        if (work.mediaKind == MediaKind.TV) {
            hasTv = true
        }
        if (hasMovie && hasTv) {
            // hasBothTypes stays false unless both kinds occur, so three movies and no TV show
            // leave it false.
            hasBothTypes = true
            break
        }
    }
    val hasMultipleWorks = uiState.value.allWorks.size > 1
    val filter = uiState.value.selectedFilter
    val sortMode = uiState.value.sortMode
    WorksFilterBar(
        hasBothTypes,
        hasMultipleWorks,
        filter,
        sortMode,
        enabled,
        viewModel::updateFilter,
        viewModel::toggleSortMode,
        Modifier.padding(top = if (largeTopPadding) 8.dp else 4.dp),
    )
}
