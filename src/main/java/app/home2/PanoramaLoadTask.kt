/*
 * Loads a panorama chart list into the view model's state in two stages. The first is a quick item
 * fetch, run only when the list is empty or a refresh is forced. The second is a full page fetch.
 * Every change goes through mutableState.update. A result is dropped when lastKey no longer equals
 * query, so a newer request's data is not overwritten.
 */
package app.home2

import com.melrelio.app.utils.HMLog
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.update

suspend fun PanoramaLoadTask(
    viewModel: HomeViewModel, forceRefresh: Boolean, query: String
) {
    /**
     * 清除上一次遗留的错误消息。
     */
    viewModel.mutableState.update {
        it.copy(errorMessage = null)
    }
    /**
     * 【第一阶段：列表为空或强制刷新时，先加载一次条目列表】
     */
    if (viewModel.mutableState.value.works.isEmpty() || forceRefresh) {
        // Shown names come from the other view model's preferences when one is referenced;
        // otherwise an empty list is passed.
        val names = HomeViewModel2.instanceRef?.get()?.uiStateFlow?.value?.preferences
            ?.getSortedShownNames().orEmpty()
        val current = viewModel.store.fetchItems(
            source = viewModel.target,
            language = query,
            latestCollectionIds = names
        )
        if (current.isNotEmpty()) {
            viewModel.mutableState.update {
                it.copy(
                    works = current
                )
            }
            viewModel.applyTrackedItems(items = current)
        } else if (forceRefresh) {
            viewModel.mutableState.update {
                it.copy(works = emptyList())
            }
        }
    }
    viewModel.mutableState.update { state ->
        state.copy(
            isLoading = true
        )
    }
    try {
        val page = viewModel.store.fetchPage(
            source = viewModel.target,
            language = query
        )
        // A different lastKey means a newer request has started, so this result is discarded, and
        // finally also leaves isLoading alone.
        if (viewModel.lastKey != query) return
        viewModel.mutableState.update {
            it.copy(
                title = page.title?.takeIf { title -> title.isNotEmpty() } ?: it.title,
                subtitle = page.subtitle?.takeIf { subTitle -> subTitle.isNotEmpty() } ?: it.subtitle,
                works = page.items,
                total = page.total,
                errorMessage = null
            )
        }
        viewModel.applyTrackedItems(items = page.items)
    } catch (throwable: CancellationException) {
        // Cancellation is rethrown so the coroutine stops instead of being reported as a load
        // failure.
        throw throwable
    } catch (e: Exception) {
        if (viewModel.lastKey != query) return
        HMLog.w(
            "HomePanorama",
            "加载全景榜单完整列表失败 target=${viewModel.target.toKey()} error=$e"
        )
        // An error message is set only when no works are on screen; an existing list stays visible
        // without one.
        if (viewModel.mutableState.value.works.isEmpty()) {
            val errorMessage = e.localizedMessage ?: e.message ?: "error"
            viewModel.mutableState.update { current ->
                current.copy(errorMessage = errorMessage)
            }
        }
    } finally {
        if (viewModel.lastKey == query) viewModel.mutableState.update { current ->
            current.copy(isLoading = false)
        }
    }
}
