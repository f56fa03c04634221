/*
 * Builds the home screen's vertical list as a function object. Invoking it with a LazyListScope
 * emits items in this order: a lead item, one item per section, one item per pinned row, and a
 * closing customize footer. Every item gets the same shared states, list state, coroutine scope
 * and focus requester, so loading, scroll and refresh state set by one item is seen by the others.
 * The Boolean flags are captured as vals at construction, so showing changed values needs a new
 * instance.
 */
package app.home

import androidx.compose.foundation.gestures.BringIntoViewSpec
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * Implements (LazyListScope) -> Unit so an instance can be passed directly where a LazyListScope
 * content lambda is expected. All inputs are read-only, and the class keeps no state of its own.
 */
class LazyColumnContent2(
    private val bringIntoViewSpec: BringIntoViewSpec,
    private val listState: LazyListState,
    private val loadingState: androidx.compose.runtime.MutableState<Any?>,
    private val errorState: androidx.compose.runtime.MutableState<Any?>,
    private val refreshState: androidx.compose.runtime.MutableState<Job?>,
    private val scrollState: androidx.compose.runtime.MutableState<Any?>,
    private val selectedState: androidx.compose.runtime.MutableState<HomePanoramaLibraryRow?>,
    private val customizeState: androidx.compose.runtime.MutableState<androidx.compose.ui.geometry.Offset?>,
    private val focusRequester: FocusRequester,
    private val repository: LoadingState2,
    private val onSelect: ActorFetchTask,
    private val viewModel: MediaServerContentViewModel,
    private val sectionState: SelectionController,
    private val tabs: ColorSet,
    private val sections: List<Category>,
    private val pinnedItems: List<HomePanoramaLibraryRow>,
    private val scope: CoroutineScope,
    private val isLoading: Boolean,
    private val hasMore: Boolean,
    private val enabled: Boolean
) : (LazyListScope) -> Unit {
    override fun invoke(content: LazyListScope) {
        // The fixed key "lead" keeps this header identified across recompositions. Lazy list keys
        // must be unique across the whole list, so no section id may equal "lead" or "customize".
        content.item(key = "lead") {
            LibraryListItem(
                isLoading = isLoading,
                data = repository,
                tracker = sectionState,
                hasMore = hasMore,
                focusRequester = focusRequester,
                actions = onSelect,
                listState = listState,
                scope = scope,
                viewModel = viewModel,
                loadingState = loadingState,
                errorState = errorState,
                refreshState = refreshState,
                scrollState = scrollState
            )
        }

        // Keying sections by id lets a reordered section move instead of being recreated.
        // sectionIndex counts within sections, not within the list: the third section has index 2
        // but sits at list position 3, after the lead item.
        sections.forEachIndexed { sectionIndex, sectionType ->
            content.item(key = sectionType.id) {
                // Every section receives the same enabled flag as isSelected, and this is the only
                // item type given selectedState.
                ShelfListItem(
                    sectionType = sectionType,
                    data = repository,
                    tracker = sectionState,
                    bringIntoViewSpec = bringIntoViewSpec,
                    index = sectionIndex,
                    viewModel = viewModel,
                    tabs = tabs,
                    isSelected = enabled,
                    listState = listState,
                    scope = scope,
                    isLoading = isLoading,
                    scrollState = scrollState,
                    focusRequester = focusRequester,
                    refreshState = refreshState,
                    selectedState = selectedState
                )
            }
        }
        // The "pinned:" prefix keeps a pinned row distinct even when its id matches a section id.
        // pinnedIndex counts from 0 within pinnedItems, so with 3 sections the first pinned row
        // sits at list position 4.
        pinnedItems.forEachIndexed { pinnedIndex, pRow ->
            content.item(key = "pinned:${pRow.id}") {
                // Receives the whole sections list as items, together with its own offset within
                // the pinned rows.
                PinnedRowItem(
                    row = pRow,
                    tracker = sectionState,
                    bringIntoViewSpec = bringIntoViewSpec,
                    items = sections,
                    pinnedOffset = pinnedIndex,
                    viewModel = viewModel,
                    tabs = tabs,
                    isSelected = enabled,
                    listState = listState,
                    scope = scope,
                    isLoading = isLoading,
                    scrollState = scrollState,
                    focusRequester = focusRequester,
                    refreshState = refreshState
                )
            }
        }
        // This footer is always emitted last. When sections and pinnedItems are both empty, the
        // list holds only the lead item and this footer.
        content.item(key = "customize") {
            // customizeState goes only to the footer, which is also the only item given both the
            // sections and pinned lists.
            CustomizeFooterItem(
                tracker = sectionState,
                section = sections,
                pinnedItems = pinnedItems,
                customItems = tabs,
                isEnabled = enabled,
                listState = listState,
                scope = scope,
                isLoading = isLoading,
                scrollState = scrollState,
                focusRequester = focusRequester,
                refreshState = refreshState,
                expandedState = customizeState
            )
        }
    }
}
