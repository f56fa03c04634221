/*
 * Renders one of two lazy-list items chosen by kind and casts the three untyped fields in each
 * branch. Kind 0 shows EmptyState in a box padded from the PanoramaLayout, with an add action
 * built from filter. Any other kind shows a search results header with the list's size, the view
 * model's loading flag and an optional see-all action.
 */
package app.home2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.actions.SwitchingAction
import app.analytics.SectionHeader
import app.search.MediaSearchViewModel
import app.search.SearchScope
import app.search.SelectLibraryAction
import app.ui.compose.EmptyState
import com.melrelio.app.R

class LazyItemContent(
    private val content: Any,
    private val source: Any,
    private val filter: Any,
    private val kind: Int,
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        if (kind == 0) {
            val layout = source as PanoramaLayout
            // Top padding is a header height plus 8, which gives 42dp when wide and 44dp
            // otherwise.
            val modifier = Modifier.padding(top = ((if (layout.isWide) 34f else 36f) + 8f).dp)
                .padding(start = layout.contentTop().dp, end = layout.contentBottom().dp)
            // The action is remembered per filter, so recomposition reuses it until filter
            // changes.
            val action = remember(filter) { SwitchingAction(1, filter) }
            Box(modifier) {
                EmptyState(
                    colors = content as AppColors,
                    onAdd = { action() },
                )
            }
            return
        }

        val label = stringResource(R.string.search_media_title)
        val total = (content as List<*>).size
        val loading = (source as MediaSearchViewModel).isLoading()
        val scope = filter as SearchScope
        // See all is offered only for the ALL scope when there are results, and otherwise onSeeAll
        // gets null.
        val action = if (
            scope == SearchScope.ALL &&
            content.isNotEmpty()
        ) {
            remember(source) { SelectLibraryAction(source) }
        } else {
            null
        }
        SectionHeader(
            title = label,
            count = total,
            flag = loading,
            onSeeAll = action?.let { select -> { select.invoke(); Unit } },
        )
    }
}
