/*
 * Wraps the home screen's rows in one LazyColumn that uses the caller's scroll state, so the
 * caller can read or drive the scrolling.
 */
package app.home

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// Full-size list of rows with room below the last row.
@Composable
internal fun HomeRowsColumn(
    listState: LazyListState,
    content: LazyListScope.() -> Unit,
) {
    // Content padding scrolls with the items, so it adds 48 dp after the last row instead of
    // shrinking the viewport.
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        state = listState,
        contentPadding = PaddingValues(bottom = 48.dp),
        content = content,
    )
}
