/*
 * Supplies the content of a BoxWithConstraints and picks its layout from the available width. An
 * outer column scrolls vertically and joins nested scrolling with Android view parents. An inner
 * column, capped at 1000 dp wide, holds the actual content. Most taps go out through ListActions,
 * but opening a card's menu and asking to add a server only write the shared selected and showAdd
 * states for the caller to act on.
 */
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
import androidx.compose.ui.unit.Dp
import app.home2.AppColors
import app.mediasource.ui.ListActions

/**
 * With no servers it shows a server grid; otherwise it shows a summary above a list.
 */
class ScrollableColumnContent(
    val bottomInset: Dp,
    val servers: List<MediaServerCardState>,
    val colors: AppColors,
    val callbacks: ListActions,
    val selected: MutableState<MediaServerCardState?>,
    val showAdd: MutableState<Boolean>,
) : @Composable (BoxWithConstraintsScope) -> Unit {
    @Composable
    override fun invoke(scope: BoxWithConstraintsScope) {
        // A width of 700 dp or more counts as wide and gives 24 dp side padding, 4 grid columns or
        // 3 list columns. Narrower screens get 16 dp padding and 2 columns.
        val androidContext = scope.maxWidth >= 700.dp

        // The interop connection lets this scroll take part in nested scrolling with scrolling
        // parents in the Android view system.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .nestedScroll(rememberNestedScrollInteropConnection())
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The bottom padding keeps content 30 dp above the bottom inset; for example, a 48 dp
            // inset gives 78 dp.
            Column(
                modifier = Modifier
                    .widthIn(max = 1000.dp)
                    .fillMaxWidth()
                    .padding(horizontal = if (androidContext) 24.dp else 16.dp)
                    .padding(top = 12.dp, bottom = bottomInset + 30.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                if (servers.isEmpty()) {
                    ServerGrid(
                        colors = colors,
                        columns = if (androidContext) 4 else 2,
                        onAdd = { callbacks.add(it) },
                        onAddDiscovered = { callbacks.addDiscovered(it) },
                    )
                } else {
                    ServerSummary(servers = servers, colors = colors)
                    Spacer(modifier = Modifier.height(10.dp))
                    // remember keeps the menu and add lambdas stable across recompositions. When
                    // reordering, ids that match no card are silently dropped.
                    ServerList(
                        servers = servers,
                        selected = null,
                        colors = colors,
                        columns = if (androidContext) 3 else 2,
                        filter = null,
                        onOpen = { callbacks.open(it) },
                        onMenu = remember { { card: MediaServerCardState -> selected.value = card } },
                        onAdd = remember { { showAdd.value = true } },
                        // The grid reports server ids; the cards go back in that order.
                        onReorder = { ids -> callbacks.reorder(ids.mapNotNull { id -> servers.firstOrNull { it.serverId() == id } }) },
                    )
                }
            }
        }
    }

}
