@file:JvmName("MediaListComposables")

package app.media3

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.media.PlaybackRecord
import com.hierynomus.protocol.commons.concurrent.CancellableFuture
import com.hierynomus.protocol.transport.TransportException
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

/**
 * Media server status icon composable using Android View
 */
@androidx.compose.runtime.Composable
fun MediaServerIconView() {
    // The factory is used only when the view is first created. remember keeps the same factory
    // instance across recompositions.
    androidx.compose.ui.viewinterop.AndroidView(
        factory = remember { MediaServerIconFactory() },
        modifier = androidx.compose.ui.Modifier.size(24.dp)
    )
}

/**
 * Action button for footer
 */
@androidx.compose.runtime.Composable
fun ActionButton(
    label: String,
    onClick: () -> Unit
) {
    androidx.tv.material3.Button(
        onClick = onClick,
        modifier = androidx.compose.ui.Modifier.height(32.dp),
        scale = androidx.tv.material3.ButtonDefaults.scale(
            focusedScale = 1.05f
        ),
        shape = androidx.tv.material3.ButtonDefaults.shape(
            shape = androidx.compose.foundation.shape.RoundedCornerShape(6.dp)
        ),
        colors = androidx.tv.material3.ButtonDefaults.colors(
            containerColor = androidx.compose.ui.res.colorResource(
                id = R.color.tv_panel_border
            ),
            contentColor = androidx.compose.ui.res.colorResource(
                id = R.color.tv_text_primary
            ),
            focusedContainerColor = androidx.compose.ui.res.colorResource(
                id = R.color.tv_text_primary
            ),
            focusedContentColor = androidx.compose.ui.res.colorResource(
                id = R.color.tv_focused_text
            )
        ),
        contentPadding = androidx.compose.foundation.layout.PaddingValues(horizontal = 12.dp)
    ) {
        androidx.compose.material3.Text(
            text = label,
            fontSize = 11.sp
        )
    }
}

/**
 * Composable for displaying a list of media items using TV Compose Material 3
 *
 * @param title The title to display
 * @param media List of media items to display
 * @param state Current loading state
 * @param selectedIndex Index of selected item (for focus management)
 * @param onMediaClick Callback when a media item is clicked
 * @param onSort Callback for sort button
 * @param onFilter Callback for filter button
 * @param onRetry Callback when retry button is clicked
 */
@androidx.compose.runtime.Composable
fun MediaListScreen(
    title: String,
    media: List<PlaybackRecord>,
    state: GridSection,
    resetFocusToFirstVisibleItem: Boolean,
    selectedIndex: Int,
    onMediaClick: (PlaybackRecord) -> Unit,
    onSort: () -> Unit,
    onFilter: () -> Unit,
    onRetry: () -> Unit,
    onLoadMore: () -> Unit
) {
    val gridState = rememberLazyGridState()
    val focusHolder = rememberFocusHolder()

    // Scroll back to the first item when selectedIndex changes
    LaunchedEffect(selectedIndex) {
        // This runs on first composition and on every change of selectedIndex, and always scrolls
        // to item 0 whatever the index value.
        gridState.animateScrollToItem(0)
    }

    // Observe scroll position and load more when near the end
    LaunchedEffect(media.size, resetFocusToFirstVisibleItem, state) {
        // snapshotFlow re-reads the layout on every change but emits only when the Boolean flips,
        // so onLoadMore fires once per false-to-true change rather than on every scroll frame. A
        // change to media.size, the flag or state restarts the effect and re-emits the current
        // value, so a list that is still near its end after growing loads again.
        snapshotFlow {
            val layoutInfo = gridState.layoutInfo
            val totalItemsCount = layoutInfo.totalItemsCount
            val lastVisibleItemIndex = layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0
            // Six columns means loading starts within one row of the end. With 60 items, a last
            // visible index of 54 gives 54+6=60, which triggers; 53 does not. An empty grid passes
            // this test, but the media.isNotEmpty() check blocks it.
            val columns = 6

            // Trigger when last visible item is at or near the end
            lastVisibleItemIndex + columns >= totalItemsCount &&
                    state is EmptyLayoutState &&
                    resetFocusToFirstVisibleItem&&
                    media.isNotEmpty()
        }.collect { isNearEnd ->
            if (isNearEnd) {
                onLoadMore()
            }
        }
    }

    // Content below reads this focus holder through LocalFocusHolder.
    CompositionLocalProvider(LocalFocusHolder provides focusHolder) {
        MediaGridContent(
            items = media,
            state = state,
            onRefresh = onLoadMore,
            onRetry = onLoadMore,
            gridState = gridState,
            onItemClick = onMediaClick,
            isSelectable = resetFocusToFirstVisibleItem,
            title = title,
            onBack = onRetry
        )
    }
}

/**
 * Blocking get with specified timeout.
 *
 * @throws TransportException if an exception occurs.
 */
@Throws(TransportException::class)
operator fun <T> CancellableFuture<T?>.get(timeoutMs: Long): T? {
    try {
        return get(timeoutMs, TimeUnit.MILLISECONDS)
    } catch (e: InterruptedException) {
        // The interrupt flag is restored before wrapping, so callers further up still see that the
        // thread was interrupted.
        Thread.currentThread().interrupt()
        // Interruption, execution failure and timeout all reach the caller as TransportException.
        throw TransportException.Wrapper.wrap(e)
    } catch (e: ExecutionException) {
        throw TransportException.Wrapper.wrap(e)
    } catch (e: TimeoutException) {
        throw TransportException.Wrapper.wrap(e)
    }
}
