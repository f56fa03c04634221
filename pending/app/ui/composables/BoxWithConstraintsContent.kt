/*
 * Lays out a list area inside a BoxWithConstraints. An outer column fills the space, scrolls
 * vertically and passes its nested scrolling to an enclosing View-based parent. An inner column
 * caps the width at 1000dp and adds padding. The invoke extension reads maxWidth from the scope to
 * choose tablet spacing and column counts. It then shows either an empty state or a summary
 * followed by an item grid, and the grid's handlers are built from the state holders passed to the
 * constructor.
 */
package app.ui.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.unit.dp
import app.feed.ComposeContentHolder

/**
 * Scrollable, width-limited column that shows either the empty state or the list content.
 * Layouts at least 700dp wide get more horizontal padding and more columns.
 */
internal class BoxWithConstraintsContent(
    val innerPadding: Float,
    val content: List<Any>,
    val destination: ComposeContentHolder,
    val search: ListActions,
    val suggestionsState: MutableState<String>,
    val loaded: MutableState<Boolean>,
) {
    @Composable
    operator fun BoxWithConstraintsScope.invoke(
        ) {
        // The test is inclusive: a scope 700dp wide counts as tablet and one 699dp wide does not.
        // This flag sets the horizontal padding and both column counts below.
        val tablet = maxWidth >= 700.dp
        // The interop connection forwards this column's scroll deltas to a View-based scrolling
        // parent, so the two scroll together rather than fighting over gestures.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .nestedScroll(rememberNestedScrollInteropConnection())
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // innerPadding is treated as dp, plus 30, for the bottom padding. For example,
            // innerPadding 56 gives 86dp, which keeps the last row clear of whatever that inset
            // covers.
            Column(
                modifier = Modifier
                    .widthIn(max = 1000.dp)
                    .fillMaxWidth()
                    .padding(horizontal = if (tablet) 24.dp else 16.dp)
                    .padding(top = 12.dp, bottom = (innerPadding + 30).dp),
            ) {
                // The empty state uses 4 or 2 columns, while the item grid below uses 3 or 2, so
                // the two branches lay out differently on tablets.
                if (content.isEmpty()) {
                    ListContent.EmptyState(
                        destination = destination,
                        columns = if (tablet) 4 else 2,
                        emptyMessage = search.emptyMessage,
                        onAction = search.onEmptyAction,
                    )
                } else {
                    ListContent.Summary(content = content, destination = destination)
                    Spacer(Modifier.height(10.dp))
                    // remember has no keys, so both handlers keep the first suggestionsState and
                    // loaded objects for the life of this composition. Passing different
                    // MutableState instances later does not reach them.
                    ListContent.ItemGrid(
                        content = content,
                        destination = destination,
                        columns = if (tablet) 3 else 2,
                        headerActions = search.headerActions,
                        onQueryChange = remember { QueryChangeHandler(suggestionsState) },
                        onDismissQuery = remember { ClearQueryAction(loaded) },
                        onItemAction = search.onItemAction,
                    )
                }
            }
        }
    }
}
