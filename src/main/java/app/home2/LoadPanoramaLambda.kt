/*
 * Fetches resume, additions and library rows for the folders and writes them to owner's uiState
 * with preparing cleared. It records key as lastLanguage, then rebuilds candidates and syncs
 * subscriptions.
 */
package app.home2

import com.melrelio.app.utils.HMLog
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.update
import com.melrelio.app.data.model.MediaFolder

/**
 * 全景加载：读取片库后回写 UI 状态，并结束加载状态。
 */
internal suspend fun LoadPanoramaLambda(owner: HomeViewModel2, items: List<MediaFolder>, key: String) {
    try {
        val repo = owner.historyStore
        val libraryTypes = PanoramaRepository.LIBRARY_TYPES
        val now = System.currentTimeMillis()
        // coroutineScope returns only after any coroutines started inside it finish, and it
        // rethrows their failure into the catches below.
        val snapshot = kotlinx.coroutines.coroutineScope { FetchPanoramaSources(items, now, repo) }
        // This line is reached only when the fetch succeeds, so a failed load keeps the previous
        // lastLanguage.
        owner.lastLanguage = key
        owner.uiState.update {
            it.copy(
                resume = snapshot.resume,
                additions = snapshot.additions,
                libraries = snapshot.rows,
                preparing = false
            )
        }
        owner.rebuildCandidates()
        owner.syncSubscriptions(true)
    } catch (e: CancellationException) {
        // Cancellation is rethrown so the coroutine stops, and preparing is left as it is.
        throw e
    } catch (e: Exception) {
        // 非取消异常只记日志，并结束加载状态。
        HMLog.w("HomePanorama", "读取全景片库失败 error=$e")
        owner.uiState.update { it.copy(preparing = false) }
    }
}
