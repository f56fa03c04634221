/*
 * Picks what the discovery screen shows from a DiscoveryUiState: a loading panel, an error panel
 * with retry, an empty panel, or a single-column lazy grid of recommendations. The returned lambda
 * draws a full-size background box and shows exactly one branch on each recomposition. Callbacks
 * are only passed through. onDefaultAction is the retry for both an initial error and a next-page
 * error, while card clicks and per-card reporting go to onFirstAction and onDismiss.
 */
package app.compose2

import app.analytics.StringResources
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.melrelio.app.R
import androidx.compose.runtime.LaunchedEffect
import app.media.PlaybackRecord
import app.ui.compose.ErrorItemFactory
import app.ui.widget.InfoPanel
import app.ui.widget.recommendationCard
import catalog.CatalogRecommendationItem

import app.media.ContinueWatchingContent

/**
 * itemActions, onPrimaryAction and onRefresh may be null and reach only RowItemContent for the
 * hot-items row.
 */
internal fun ScreenContent(
    state: DiscoveryUiState,
    onFirstAction: (CatalogRecommendationItem) -> Unit,
    itemActions: ContinueWatchingContent?,
    onPrimaryAction: ((PlaybackRecord) -> Unit)?,
    onRefresh: (() -> Unit)?,
    onDismiss: (CatalogRecommendationItem) -> Unit,
    onDefaultAction: () -> Unit,
): @Composable () -> Unit = {
    Box(Modifier
        .fillMaxSize()
        .background(colorResource(id = R.color.compose_discovery_background))) {
        // The first true condition wins. For example, with no items and the initial page requested
        // and still loading, the loading panel shows even if hasInitialError is set.
        when {
            // Nothing to show yet while the first page is pending
            !state.hasAnyItems && (!state.hasRequestedInitialPage || state.isInitialLoading)  -> {
                Box(modifier = Modifier.align(Alignment.Center)) {
                    InfoPanel(
                        title = StringResources.getLocalizedString(R.string.compose_discovery_loading_title),
                        message = StringResources.getLocalizedString(R.string.compose_discovery_loading_body),
                    )
                }
            }

            // With no items, this branch is reached only after the first page was requested and is
            // no longer loading.
            state.hasInitialError && (!state.hasAnyItems) -> {
                Box(modifier = Modifier.align(Alignment.Center)) {
                    InfoPanel(
                        title = stringResource(R.string.compose_discovery_error_title),
                        message = stringResource(R.string.compose_discovery_error_body),
                        actionLabel = StringResources.getLocalizedString(R.string.compose_discovery_error_retry),
                        onAction = onDefaultAction,
                    )
                }
            }

            // First page loaded without error but returned nothing
            state.hasRequestedInitialPage && !state.isInitialLoading && !state.hasInitialError &&
                    (!state.hasAnyItems) -> {
                Box(modifier = Modifier.align(Alignment.Center)) {
                    InfoPanel(
                        title = stringResource(R.string.compose_discovery_empty_title),
                        message = stringResource(R.string.compose_discovery_empty_body),
                    )
                }
            }

            else -> {
                // This branch is also reached when items exist alongside an error or a load in
                // progress, so items already loaded stay visible.
                LazyVerticalGrid(
                    columns = GridCells.Fixed(1),
                    contentPadding = PaddingValues(
                        start = 48.dp,
                        top = 12.dp,
                        end = 90.dp,
                        bottom = 60.dp,
                    ),
                    verticalArrangement = Arrangement.spacedBy(12.dp + 6.dp),
                    horizontalArrangement = Arrangement.spacedBy(12.dp + 6.dp),
                ) {
                    // The hot-items row takes one full line above the cards and is left out when
                    // hotItems is empty.
                    if (state.hotItems.isNotEmpty()) {
                        item(span = { GridItemSpan(maxLineSpan) }) {
                            with(RowItemContent(state, onFirstAction, itemActions, onPrimaryAction, onRefresh)) { invoke() }
                        }
                    }
                    // Keying by id keeps each card's state and LaunchedEffect with its item when
                    // the list shifts. Lazy grids reject duplicate keys, so ids must be unique
                    // within state.items.
                    items(
                        items = state.items,
                        key = { item -> item.id },
                    ) { item ->
                        // Reported once per stable id while the card stays composed.
                        LaunchedEffect(item.stableId) { onDismiss(item) }
                        // Clicking a card passes that item to onFirstAction.
                        recommendationCard(item, false) { onFirstAction(item) }
                    }
                    // A failed next page adds one full-width error row after the cards.
                    if (state.hasNextPageError) {
                        item(span = { GridItemSpan(maxLineSpan) }) {
                            ErrorItemFactory(1, onDefaultAction)()
                        }
                    }
                }
            }
        }
    }
}
