/*
 * Renders the home panorama as a full-size LazyColumn that runs on the caller's list state and
 * nested-scroll connection. The constructor only collects inputs. The composable invoke remembers
 * a padding helper keyed on density and a PanoramaListBuilder keyed on most of its inputs. It then
 * passes them to the column as content padding and item content. The builder alone decides which
 * items appear.
 */
package app.feed

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.unit.Density

/**
 * Holds no state of its own. Every value, including the MutableState holders for expansion,
 * pinning, selection, focus and size, is owned by the caller and only forwarded.
 */
class PanoramaListContent(
    private val scrollConnection: ScrollConnection,
    private val density: Density,
    private val listState: LazyListState,
    private val expandedState: MutableState<PanoramaSectionIndex?>,
    private val headerOffset: Float,
    private val flingHandler: FlingHandler,
    private val scrollDispatcher: ScrollDispatcher,
    private val offsetProvider: OffsetProvider2,
    private val enabled: Boolean,
    private val onRefresh: () -> Unit,
    private val loader: PanoramaLoader,
    private val actions: PanoramaActions,
    private val content: LazyListScope.() -> Unit,
    private val edgeOffset: Float,
    private val scrollState: SliderState,
    private val pinnedState: MutableState<app.feed.PanoramaSection?>,
    private val selectedState: MutableState<PanoramaRowKey?>,
    private val focusState: MutableState<PanoramaRowKey?>,
    private val sizeState: MutableState<PanoramaFullSize?>
) {
    /**
     * Must run inside composition because it calls remember; recompositions with equal inputs
     * reuse both remembered objects.
     */
    @Composable
    operator fun invoke() {
        // nestedScroll lets scrollConnection see scroll deltas before and after the list consumes
        // them.
        val modifier = Modifier
            .fillMaxSize()
            .nestedScroll(scrollConnection)

        // Recreated only when density changes. LazyColumn takes it as contentPadding, so it is a
        // PaddingValues computed from scrollState and density.
        val nestedScrollHandler = remember(density) {
            NestedScrollHandler(scrollState, density)
        }

        // The list builder is only recreated when one of its inputs changes
        val listContent = remember(
            expandedState, headerOffset, flingHandler, scrollDispatcher, offsetProvider, enabled,
            onRefresh, loader, actions, content, edgeOffset
        ) {
            PanoramaListBuilder(
                expandedState = expandedState,
                headerOffset = headerOffset,
                flingHandler = flingHandler,
                scrollDispatcher = scrollDispatcher,
                offsetProvider = offsetProvider,
                enabled = enabled,
                onRefresh = onRefresh,
                loader = loader,
                actions = actions,
                content = content,
                edgeOffset = edgeOffset,
                scrollState = scrollState,
                pinnedState = pinnedState,
                selectedState = selectedState,
                focusState = focusState,
                sizeState = sizeState
            )
        }

        LazyColumn(
            modifier = modifier,
            state = listState,
            contentPadding = nestedScrollHandler,
            content = listContent
        )
    }
}
