/*
 * Renders a lazy-list filter bar showing the append-next label, the result count and the owner's
 * enabled flag; a tap callback is supplied only under the ALL scope when there are results.
 */
package app.search

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource

private class FilterActionContent(
    private val items: List<SearchResultItem>,
    private val owner: MediaSearchViewModel,
    private val filter: SearchScope
) : @Composable LazyItemScope.() -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        val label = stringResource(R.string.action_append_next)
        val count = items.size
        val enabled = owner.isEnabled()
        val action = if (filter == SearchScope.ALL && items.isNotEmpty()) {
            // Remembered per owner, so recomposition reuses one callback until the view model
            // changes.
            remember(owner) { FilterCallback(2, owner) }
        } else {
            null
        }
        MediaComponents.filterBar(label, count, enabled, action)
    }
}
