/*
 * Renders one pinned library row as a horizontal lazy section when a lazy list calls it for that
 * item. Each item is paired with its index, and the remembered ValueMapper of kind 0 keys each
 * card by that index. The header shows the source logo, with an appearance looked up by folder
 * identifier. Only the first pinned row in the PINNED placement gets an upward-navigation handler,
 * and cards open through the shared navigation targets.
 */
package app.home

import androidx.compose.foundation.gestures.BringIntoViewSpec
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import app.mediasource.ui.EmptyImageLocal
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.functions.Function3

internal class PinnedRowItem(
    private val row: HomePanoramaLibraryRow,
    private val selectionController: SelectionController,
    private val bringIntoViewSpec: BringIntoViewSpec,
    private val items: ArrayList<Any>,
    private val pinnedOffset: Int,
    private val navigation: NavigationTargets,
    private val placement: ColorSet,
    private val isFocusable: Boolean,
    private val listState: LazyListState,
    private val scope: CoroutineScope,
    private val isPinnedVisible: Boolean,
    private val focusedState: MutableState<Boolean>,
    private val focusRequester: FocusRequester,
    private val expandedState: MutableState<Boolean>,
) : Function3<LazyItemScope, Composer?, Int, Unit> {
    override fun invoke(p1: LazyItemScope, p2: Composer?, p3: Int) {
        val row = row
        // A row with id "abc" gets the section key "pinned:abc".
        val key = "pinned:" + row.id
        val items = row.items.withIndex().toList()
        val keySelector = remember { ValueMapper(0) }
        val modifier = Modifier.padding(
            top = getContentPadding(this.items.size + pinnedOffset, isPinnedVisible)
        )
        val navigation = navigation
        val rowKey = remember(navigation, row) { SelectedEntryAction(navigation, row) }
        // Requires both the PINNED placement and offset 0, so every later pinned row gets null
        // here.
        val nudgeContent = if (placement == ColorSet.PINNED && pinnedOffset == 0) {
            val isFocusable = isFocusable
            val selectionController = selectionController
            val listState = listState
            val scope = scope
            val isFocused = focusedState
            val focusRequester = focusRequester
            val expandedState = expandedState
            remember(isFocusable, selectionController, listState, scope) {
                NavigateUpFromFirstSectionAltRef(
                    isFocusable, selectionController, isFocused, focusRequester, listState, scope, expandedState,
                )
            }
        } else null
        // A source without a folder yields a null appearance; otherwise the appearance is read
        // from the EmptyImageLocal map by the folder identifier.
        val fadeWidthContent = RowHeaderContent(row, row.source.folder?.identifier?.let { id ->
            EmptyImageLocal.current[id]
        })
        val emptyContent = IndexedMediaCard(navigation, row)
        HorizontalSection(
            key = key, header = row.title, items = items, keySelector = keySelector,
            selectionController = selectionController, bringIntoViewSpec = bringIntoViewSpec,
            modifier = modifier, rowKey = rowKey, nudgeContent = nudgeContent,
            headerContent = fadeWidthContent, outerModifier = null, itemContent = emptyContent,
        )
    }
}
