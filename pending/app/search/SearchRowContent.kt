/*
 * Feeds a lazy list one row per search result. It reads the results state once and passes that
 * list to the key and content-type builders. The row builder gets the same list plus the activity
 * and the three shared dialog and login states.
 */
package app.search

import androidx.compose.foundation.lazy.LazyListIntervalContent
import androidx.compose.runtime.MutableState
import app.text.savers.MediaDownloadsLoader
import com.melrelio.app.ui.home.search.SearchActivity

class SearchRowContent(
    private val searchResults: MutableState<List<SearchResultItem>>,
    private val baiduPanDialogKey: MutableState<Any?>,
    private val activity: SearchActivity,
    private val pendingBaiduPan: MutableState<Any?>,
    private val pendingAliyunLogin: MutableState<Any?>
) : (LazyListIntervalContent) -> Unit {
    override fun invoke(listIntervalContent: LazyListIntervalContent) {
        // Reading the state once means the count and all three builders work on the same list,
        // even if the state changes later.
        val items = searchResults.value
        val keySelector = MediaDownloadsLoader(minimumInteractiveComponentSize = 1)
        val count = items.size
        // The arguments are passed by position, unlike in the grid version, so their order here
        // decides which object acts as key, content type and item content.
        listIntervalContent.items(
            count,
            ActorNames(content = keySelector, list = items),
            CreateJobContinuation(resultItems = items),
            DeviceCodeResponse(
                resultItems = items,
                baiduPanDialogKey = baiduPanDialogKey,
                activity = activity,
                pendingBaiduPan = pendingBaiduPan,
                pendingAliyunLogin = pendingAliyunLogin
            )
        )
    }
}
