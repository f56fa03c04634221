/*
 * Fills a lazy column in one of two layouts: with no items, a focusable empty-state label plus
 * refresh and dismiss rows; otherwise a context-menu header, a focus-aware item, one row per
 * entry, then refresh and settings rows. The same focusRequester is attached to the empty label or
 * handed to the renderers, so either layout offers a focus target.
 */
package app.player.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import com.melrelio.app.data.model.MediaFolder
import app.ui.shared.SettingsComposeLambda

class LazyColumnContent(
    private val items: List<Any>,
    private val focusRequester: FocusRequester,
    private val onEmpty: () -> Unit,
    private val onRefresh: () -> Unit,
    private val onDismiss: () -> Unit,
    private val isCurrent: Boolean,
    private val selectedIndex: Int,
    private val onSelect: () -> Unit,
    private val listState: MediaFolder,
    private val onItemFocus: (Int) -> Unit
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        if (items.isEmpty()) {
            scope.item {
                val label = stringResource(R.string.label_no_item)
                // Without this requester on the empty label, there would be no row to move focus
                // to when the list is empty.
                val modifier = Modifier.focusRequester(focusRequester)
                LabeledItem(label, true, modifier, onEmpty, ComposableLambdas.labeledItemIcon)
            }
            scope.item(content = LazyItemStringContent(onRefresh))
            scope.item(content = LazyItemLabelContent(onDismiss))
        } else {
            scope.item(content = ComposableLambdas.contextMenuLambda)
            scope.item(content = ConditionalFocusItemContent(isCurrent, selectedIndex, focusRequester, onSelect))
            val size = items.size
            // Keys come from FolderKeyMapper applied per index, so rows keep their identity when
            // the list changes; content types come from ListItemGetter over the same list.
            scope.items(
                count = size,
                key = IndexedItemMapper(FolderKeyMapper(), items),
                contentType = ListItemGetter(items),
                itemContent = FocusableItemRenderer(items, isCurrent, listState, selectedIndex, focusRequester, onItemFocus)
            )
            scope.item(content = LazyItemActionContent(onRefresh))
            scope.item(content = SettingsComposeLambda(1, onDismiss))
        }
    }
}
