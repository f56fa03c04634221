/*
 * Runs the live search off the main thread and publishes its hits, timestamp and loading flag to
 * the view model, unless the query has changed meanwhile.
 */
package app.search

import com.melrelio.app.utils.HMLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException

/** 当前匹配直播节目列表 */
class SearchSnapshotLoader(private val viewModel: MediaSearchViewModel, private val keyword: String) {
    suspend fun load() {
        val now = System.currentTimeMillis()
        try {
            // 裁决放后台，避免主线程
            val hits = withContext(Dispatchers.IO) {
                ChannelHitSearch(viewModel, keyword, now).search()
            }
            if (viewModel.getQuery() != keyword) return
            // The single captured now keeps lastUpdate equal to the time used for the tiers.
            viewModel.lastUpdate.longValue = now
            viewModel.liveResults.value = hits
            viewModel.setLiveLoading(false)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            HMLog.w("GlobalSearch", "读取直播搜索快照失败", e)
            if (viewModel.getQuery() != keyword) return
            viewModel.liveResults.value = emptyList()
            viewModel.setLiveLoading(false)
        }
    }
}
