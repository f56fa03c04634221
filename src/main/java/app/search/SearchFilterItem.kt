/*
 * Shows the movies section header, hiding a zero count, with a see-all action only under the ALL
 * scope with results.
 */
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
    // remember(owner) keeps the same SelectFilesAction across recompositions.
    SectionHeader(
        title = stringResource(R.string.search_section_movies),
        count = maxCount.takeIf { it > 0 },
        flag = showAll,
        onSeeAll = if (filter == SearchScope.ALL && maxCount > 0) remember(owner) { SelectFilesAction(owner) } else null,
    )
}
