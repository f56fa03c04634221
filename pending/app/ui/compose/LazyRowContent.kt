/*
 * Fills a LazyListScope from ChannelUiState.entries. A separate helper object, built over the same
 * list, supplies each of the key, the content type and the item content.
 */
package app.ui.compose

import androidx.compose.foundation.lazy.LazyListScope
import app.data.dao.ActiveScanSectionQuery
import app.zaldadex.ChannelUiState
import app.data.repository.ZaldaDex

class LazyRowContent(
    private val state: ChannelUiState,
    private val showHeader: Boolean,
    private val onItemClick: (ZaldaDex) -> Unit,
    private val onRefresh: () -> Unit,
    private val onEdit: (ZaldaDex) -> Unit,
    private val onDelete: (ZaldaDex) -> Unit
) : (LazyListScope) -> Unit {
    override fun invoke(LazyRow: LazyListScope) {
        // Read once, so the item count and the three helpers all index into the same list object.
        val list = state.entries
        // Index-based items overload: each helper is called with a position from 0 until
        // list.size.
        LazyRow.items(
            list.size,
            key = CountdownDelay(ActiveScanSectionQuery(1), list),
            contentType = CountdownChoice(list),
            itemContent =
                SortKeyContinuation(
                    list,
                    showHeader,
                    state,
                    onItemClick,
                    onRefresh,
                    onEdit,
                    onDelete
                )
        )
    }
}
