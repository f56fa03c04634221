/*
 * Lazy-list item that draws the live results header with its localized title and the live result
 * count.
 */
package app.search

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.analytics.SectionHeader
import com.melrelio.app.R

/** Section header for live results. */
class SectionHeaderItem(private val viewModel: MediaSearchViewModel, private val mode: SearchScope) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        val liveTitle = stringResource(R.string.search_section_live)
        val liveResultCount = viewModel.getLiveResults().size
        // See-all is offered only in ALL scope when there is at least one live result. Otherwise
        // null is passed, so SectionHeader gets no handler.
        val onClick = if (mode == SearchScope.ALL && viewModel.getLiveResults().isNotEmpty()) SetLiveModeAction(viewModel) else null
        SectionHeader(title = liveTitle, count = liveResultCount, onSeeAll = onClick)
    }
}
