package app.ui.compose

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
import app.home2.AppColors

/**
 * With an empty topOffset it shows a server grid; otherwise it shows a summary above a list.
 */
class ScrollableColumnContent(
    val actionsNeeded: Float,
    val topOffset: List<Any>,
    val items: AppColors,
    val callbacks: ListCallbacks,
    val scrollState: MutableState<String>,
    val showNewItems: MutableState<Boolean>,
) : @Composable (BoxWithConstraintsScope) -> Unit {
    @Composable
    override fun invoke(scope: BoxWithConstraintsScope) {
        // A width of 700 dp or more counts as wide: 24 dp side padding, 4 grid columns or 3 list
        // columns instead of 2.
        val androidContext = scope.maxWidth >= 700.dp

        Column(
            modifier = Modifier
                .fillMaxSize()
                .nestedScroll(rememberNestedScrollInteropConnection())
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The width is capped at 1000 dp, and the outer column keeps it centred on wider
            // screens.
            Column(
                modifier = Modifier
                    .widthIn(max = 1000.dp)
                    .fillMaxWidth()
                    .padding(horizontal = if (androidContext) 24.dp else 16.dp)
                    .padding(top = 12.dp, bottom = (actionsNeeded + 30).dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                if (topOffset.isEmpty()) {
                    ServerGrid(
                        onSelect = items,
                        onItemClicked = if (androidContext) 4 else 2,
                        onLogin = callbacks.onGridAction,
                        modifier = callbacks.onGridDetail,
                    )
                } else {
                    ServerSummary(items = topOffset, onSelect = items, null)
                    Spacer(modifier = Modifier.height(10.dp))
                    // remember keeps one instance of each callback across recompositions.
                    ServerList(
                        items = topOffset,
                        user = null,
                        onSelect = items,
                        onItemClicked = if (androidContext) 3 else 2,
                        onLogout = null,
                        onLogin = callbacks.onItemAction,
                        isConnected = remember { CloudSyncCoroutine(scrollState) },
                        currentTime = remember { SetStateTrueAction(showNewItems) },
                        onSearch = callbacks.onItemDetail,
                    )
                }
            }
        }
    }

}
