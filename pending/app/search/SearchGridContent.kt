/*
 * Feeds a lazy grid one cell per search result. It reads the results state once per call and
 * passes that same list to the key, content-type and cell builders.
 */
package app.search

import androidx.compose.foundation.lazy.grid.LazyGridIntervalContent
import androidx.compose.runtime.MutableState
import com.melrelio.app.ui.home.search.SearchActivity

class SearchGridContent(
    private val searchResults: MutableState<List<SearchResultItem>>,
    private val activity: SearchActivity
) : (LazyGridIntervalContent) -> Unit {
    override fun invoke(lazyGridIntervalContent: LazyGridIntervalContent) {
        val items = searchResults.value
        // Mode 0 maps each result to its id, so grid keys are result ids, and Compose requires
        // those to be unique within the list.
        val keySelector = DownloadListQuery(0)
        val count = items.size
        lazyGridIntervalContent.items(
            count,
            key = SearchGridItemKey(content = keySelector, list = items),
            contentType = SearchGridItemContentType(list = items),
            itemContent = SearchGridItemContent(resultItems = items, activity = activity)
        )
    }
}
