/*
 * Holds one home section's list state. refresh computes the locale tag, skips the reload when
 * nothing changed, and starts the load task. applyTrackedItems fills the matches map for the given
 * items from the shared HomeViewModel2 instance. Each entry point cancels its own previous job
 * before it starts a new one.
 */
package app.home2

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.LanguageManager
import com.melrelio.app.data.model.MediaFolder.FolderType
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * 首页 ViewModel。
 */
class HomeViewModel(
    application: Application,
    val target: HomeSectionKey,
    initialTitle: String,
    initialSubtitle: String?,
) : AndroidViewModel(application) {

    val store: PanoramaCache = HomeViewModel2.repositoryFactory.getCatalog(application)
    val mutableState = MutableStateFlow(
        HomePanoramaChartListUiState(initialTitle, initialSubtitle, emptyList(), null, emptyMap(), false, null)
    )
    val state: StateFlow<HomePanoramaChartListUiState> = mutableState.asStateFlow()
    private var loadJob: Job? = null
    private var pendingJob: Job? = null
    /**
     * Locale tag of the latest refresh, set before its load starts; it is null until the first
     * refresh.
     */
    var lastKey: String? = null

    /**
     * 按条目键先从共享缓存取已有匹配，再异步补全匹配结果。
     */
    fun applyTrackedItems(items: List<HomePanoramaRankedWork>) {
        pendingJob?.cancel()
        // Items without a rank key are dropped. If none remain, matches are cleared and no lookup
        // starts.
        val keys = items.mapNotNull { it.rankKey() }.toSet()
        if (keys.isEmpty()) {
            mutableState.update { it.copy(matches = emptyMap()) }
            return
        }
        // With no shared instance alive, nothing changes and no lookup starts.
        val shared = HomeViewModel2.instanceRef?.get() ?: return
        val fromHomeCache = shared.uiStateFlow.value.matches.filterKeys { it in keys }
        // Known matches show at once. The lookup's result later replaces the whole map, not just
        // these keys.
        if (fromHomeCache.isNotEmpty()) mutableState.update { it.copy(matches = it.matches + fromHomeCache) }
        pendingJob = viewModelScope.launch {
            val result = if (keys.isEmpty()) emptyMap() else {
                val libraries = shared.uiState.value.libraries
                val folders = shared.sourceService.folders.value
                val hasFileServer = folders.any { it.type == FolderType.FILE_SERVER }
                shared.historyStore.matchEntries(keys, libraries, hasFileServer)
            }
            mutableState.update { it.copy(matches = result) }
        }
    }

    /**
     * 语言未变、已有内容且无错误时，非强制刷新直接返回。
     */
    fun refresh(force: Boolean) {
        val repo = store
        val locale = FeedJsonParser.buildLocaleTag(LanguageManager.getLocale(getApplication()))
        val current = mutableState.value
        if (!force && lastKey == locale && current.works.isNotEmpty() && current.errorMessage == null) return
        // A different tag counts as a language change only when a previous tag exists, so the
        // first refresh gives false.
        val languageChanged = lastKey != null && lastKey != locale

        lastKey = locale
        loadJob?.cancel()

        loadJob = viewModelScope.launch {
            PanoramaLoadTask(this@HomeViewModel, languageChanged, locale)
        }
    }

}
