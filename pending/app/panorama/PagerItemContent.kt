/*
 * Renders one page of a hero card pager. It maps the page index onto the item list and computes
 * the page's offset from the pager's current position. It passes the card memoized callbacks that
 * are rebuilt only when their keys change.
 */
package app.panorama

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color

class PagerItemContent(
    val items: List<DescribedItem>,
    val pageCount: Int,
    val pagerState: PagerState,
    val config: HomePanoramaLayout,
    val style: ColorScheme,
    val spacing: Float,
    val height: Float,
    val enabled: Boolean,
    val showIndicator: Boolean,
    val isLoading: Boolean,
    val onClick: () -> Unit,
    val onLongClick: () -> Unit,
    val onSelect: (DescribedItem) -> Unit,
    val onDismiss: (DescribedItem) -> Unit,
    val backgroundColor: State<Color>,
    val selectedPage: MutableState<Int>
) {
    @Composable
    operator fun invoke(scope: PagerScope, page: Int) {
        // The modulo wraps pages past the list, so with 3 items page 7 shows item 1. pageCount
        // must not be zero.
        val item = items[page % pageCount]
        // With currentPage 2, offset fraction 0.25 and page 3, the offset is -0.75. Pages before
        // the current one get positive values.
        val offset = pagerState.currentPage - page + pagerState.currentPageOffsetFraction
        // The supplied onClick is used only while loading; otherwise a remembered
        // ZeroFloatProvider is passed instead.
        heroItemCard(
            item = item,
            layout = config,
            colorScheme = style,
            spacing = spacing,
            height = height,
            cardColor = backgroundColor.value.value.toLong(),
            enabled = enabled,
            pageOffset = offset,
            selected = page == pagerState.currentPage,
            showIndicator = showIndicator,
            onClick = if (isLoading) onClick else remember { ZeroFloatProvider() },
            onLongClick = onLongClick,
            onAction = remember(onSelect, item) {
                ItemClickAction(onSelect, item)
            },
            onDelete = remember(onDismiss, item) {
                SeekStartListener(0, onDismiss, item)
            },
            onSelect = remember(pagerState, page) {
                // Keyed on pagerState and page, so each page keeps one action holding its own
                // index and the shared selectedPage state.
                PagerPageSelectAction(page, pagerState, selectedPage)
            }
        )
    }
}
