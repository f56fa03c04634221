/*
 * Renders the library screen as a full-size lazy column scrolled through listState, with 40 dp of
 * bottom padding. Row content and every callback pass unchanged to LibraryListContent, whose
 * result is used as the list's content builder, so the item layout is defined there.
 */
package app.media3

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.gestures.BringIntoViewSpec
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.unit.dp
import app.media.ContentRow

/**
 * The opt-in is needed because the BringIntoViewSpec type passed through is experimental
 * foundation API.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun LazyColumnContent(
    listState: LazyListState,
    rows: List<ContentRow>,
    bringIntoViewSpec: BringIntoViewSpec,
    onOpenDrawer: () -> Unit,
    onSectionClick: (Any?) -> Unit,
    returnFocus: MutableState<FocusRequester?>,
    onRetryContinueWatching: () -> Unit,
    onRemoveResume: (Any?) -> Unit,
    onMediaClick: (Any?) -> Unit,
    onRetrySection: (Any?) -> Unit
) {
    LazyColumn(
        modifier = Modifier.fillMaxSize(), state = listState, contentPadding = PaddingValues(
            bottom = 40.dp
        ), content = LibraryListContent(
            rows,
            bringIntoViewSpec,
            onOpenDrawer,
            onSectionClick,
            returnFocus,
            onRetryContinueWatching,
            onRemoveResume,
            onMediaClick,
            onRetrySection
        )
    )
}
