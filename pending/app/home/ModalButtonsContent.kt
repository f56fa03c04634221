/*
 * Shows a modal's paging buttons: clear-and-reload and previous page when past the first index,
 * and next page when before the last. Each click handler is an action object kept across
 * recompositions with remember. All handlers share onSelect, selectedState, items and tab.
 */
package app.home

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource

@Composable
fun ColumnScope.ModalButtonsContent(
    index: Int,
    focusRequester: FocusRequester,
    onSelect: ActorFetchTask,
    items: List<Any>,
    tab: Category,
    selectedState: MutableState<Any?>
) {
    // At index 0 neither clear-and-reload nor previous page appears. Past index 0, the clear
    // button holds the focus requester.
    if (index > 0) {
        AliyunLoginHelper.showActionButton(
            text = stringResource(id = R.string.btn_clear_reload),
            modifier = Modifier.focusRequester(focusRequester),
            onClick = remember(onSelect, items, tab) {
                ClearAndReloadAction(onSelect, selectedState, items, tab)
            }
        )

        AliyunLoginHelper.showActionButton(
            text = stringResource(id = R.string.btn_previous_page),
            onClick = remember(onSelect, items, tab, index) {
                PreviousPageAction(index, onSelect, selectedState, items, tab)
            }
        )
    }

    // With 3 items: index 0 shows only next, index 1 shows all three buttons, and index 2 shows
    // clear and previous. A single-item list at index 0 shows no buttons at all.
    if (index < items.size - 1) {
        AliyunLoginHelper.showActionButton(
            text = stringResource(id = R.string.btn_next_page),
            modifier = if (index == 0) {
                Modifier.focusRequester(focusRequester)
            } else {
                Modifier
            },
            onClick = remember(onSelect, items, tab, index) {
                NextPageAction(index, onSelect, selectedState, items, tab)
            }
        )
    }
}
