package app.search

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import app.analytics.SectionHeader
import com.melrelio.app.R

@Composable
fun SearchFilterItem(
    maxCount: Int,
    showAll: Boolean,
    filter: SearchScope,
    owner: MediaSearchViewModel,
) {
    SectionHeader(
        title = stringResource(R.string.search_section_movies),
        itemCount = maxCount.takeIf { it > 0 },
        showAll,
        onShowAll = if (filter == SearchScope.ALL && maxCount > 0) remember(owner) { SelectFilesAction(owner) } else null,
    )
}
