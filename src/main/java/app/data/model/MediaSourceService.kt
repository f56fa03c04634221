/*
 * Keeps one process-wide instance that holds the playback sources, the Plex resources fetched per
 * "plex" source, and a folder list built from both, each exposed as a read-only StateFlow. A
 * refresh fetches Plex resources on IO and caches each result as JSON in shared preferences. It
 * then calls updateMediaFolders to rebuild the folders and initCurrentFolder to restore the
 * selection, in that order, because the selection step reads the rebuilt list. Selection state
 * lives in FolderSelector, which persists the chosen id under "last_home_id". The loading flag is
 * written both by refreshSource and by the selector's onLoadingChanged callback.
 */
package app.data.model

import com.melrelio.app.data.model.MediaFolder.FolderType
import com.melrelio.app.data.model.MediaFolder
import app.analytics.EventRecorderHolder
import app.model.PlayerSource
import app.data.PlayerSourceRepository
import app.plex.PlexApiClient
import com.melrelio.app.service.scraper.LibraryScrapeService
import app.plex.PlexResource
import com.google.gson.Gson
import com.melrelio.app.data.database.MediaLibraryDatabase
import com.melrelio.app.utils.HMLog
import android.app.Application
import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 媒体源服务
 * 管理所有类型的媒体源（Plex、WebDAV、SMB、本地存储等）
 */
class MediaSourceService private constructor(
    private val application: Application
) {
    companion object {
        @Volatile
        private var instance: MediaSourceService? = null

        fun getInstance(application: Application): MediaSourceService {
            return instance ?: synchronized(this) {
                instance ?: MediaSourceService(application).also {
                    instance = it
                }
            }
        }
    }

    /**
     * SupervisorJob means one failed child coroutine does not cancel the others. Nothing here
     * cancels the scope, so it lives as long as the singleton.
     */
    internal val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    /**
     * Holds "last_home_id", "search_auto_refresh_ms" and, for each Plex source id, a
     * "plex_resources_cache_<id>" and "plex_resources_timestamp_<id>" pair.
     */
    internal val prefs = application.getSharedPreferences("media_source_prefs", Context.MODE_PRIVATE)
    internal val gson = Gson()

    // 数据流
    val _sources = MutableStateFlow<List<PlayerSource>>(emptyList())
    val sources: StateFlow<List<PlayerSource>> = _sources.asStateFlow()

    // 统一的媒体文件夹列表（MelreLio、Plex、Emby）
    private val _mediaFolders = MutableStateFlow<List<MediaFolder>>(emptyList())
    val mediaFolders: StateFlow<List<MediaFolder>> = _mediaFolders.asStateFlow()
    /** The folders, under the name the panorama reads them by. */
    val folders: StateFlow<List<MediaFolder>> get() = mediaFolders

    // 当前选中的文件夹 - 委托给 FolderSelector
    val folderSelector = FolderSelector(
        getSavedIdFunc = ::getLastHomeId,
        saveIdFunc = ::saveLastHomeId,
        onLoadingChanged = { isLoading -> _loading.value = isLoading },
        scope = { scope }
    )
    /**
     * Written only through the selector's _currentFolder, by initCurrentFolder and selectFolder.
     */
    val currentFolder: StateFlow<MediaFolder?> = folderSelector.currentFolder
    val folderSelectionLoading: StateFlow<Boolean> = folderSelector.folderSelectionLoading

    // Plex资源缓存
    val _plexResources = MutableStateFlow<Map<PlayerSource, List<PlexResource>>>(emptyMap())
    /**
     * Keyed by PlayerSource, so updateMediaFolders finds a source's resources only when the source
     * it holds equals the map key.
     */
    val plexResources: StateFlow<Map<PlayerSource, List<PlexResource>>> = _plexResources.asStateFlow()

    // Per-type source counts last reported to analytics.
    var lastTypeCounts: Map<String, Int>? = null

    // 加载状态
    private val _loading = MutableStateFlow(false)
    val loading: StateFlow<Boolean> = _loading.asStateFlow()

    // Database和repository
    private val mediaSourceRepository = PlayerSourceRepository(MediaLibraryDatabase.getInstance(application).libraryDao())
    private val repository = PlexApiClient.getInstance(application)
    private val libraryManager = LibraryScrapeService.getInstance(application)

    /**
     * Both coroutines are dispatched on Main after construction finishes. If the source list is
     * still empty when the first refresh runs, no Plex fetch happens, but the folders are still
     * rebuilt and a current folder chosen.
     */
    init {
        // 初始化时刷新媒体源
        scope.launch {
            refreshPlexSources()
        }
        // Every change of the saved sources goes through MediaSourceCollector (kind 0).
        scope.launch { mediaSourceRepository.observePlayerSources().collect(MediaSourceCollector(0, this@MediaSourceService)) }
    }

    internal val cacheLoader = EventRecorderHolder()

    /** The search screen's auto-refresh interval in milliseconds; one minute unless set. */
    fun getSearchAutoRefresh(): Long = prefs.getLong("search_auto_refresh_ms", 60_000L)

    /**
     * 刷新指定源（通用方法）
     */
    fun refreshSource(source: PlayerSource?) {
        // The flag is raised synchronously so observers see it before the coroutine starts. For
        // the listed types, the finally block lowers it even if the refresh throws.
        _loading.value = true

        // Every listed server type runs the same pass, but only "plex" sources fetch resources;
        // the others are just rebuilt into folders. Any other or null source starts nothing and
        // lowers the loading flag again.
        when (source?.type) {
            "emby", "plex", "jellyfin", "feiniu" -> {
                scope.launch {
                    try {
                        refreshPlexSources()
                    } finally {
                        _loading.value = false
                    }
                }
            }
            else -> _loading.value = false
        }
    }

    /**
     * 刷新Plex源的资源（内部使用）
     */
    suspend fun refreshPlexSources() {
        // Takes a snapshot of the list at call time, so sources added during the loop are not
        // fetched until the next refresh.
        val plexSources = _sources.value.filter { it.type == "plex" }
        plexSources.forEach { source ->
            try {
                // Sources are fetched one after another; a failure is logged and the loop moves on
                // to the next source.
                withContext(Dispatchers.IO) {
                    val resources = repository.fetchResources(source.authToken)
                    // update applies the change atomically, and adding a pair under an existing
                    // key replaces that source's earlier list.
                    _plexResources.update { it + (source to resources) }
                    savePlexResourcesCache(source, resources)
                }
            } catch (e: Exception) {
                HMLog.e("MediaSourceService", "Failed to refresh Plex for ${source.name}", e)
            }
        }

        // 发现完成后更新统一文件夹列表
        updateMediaFolders()

        // 初始化当前文件夹（在文件夹列表更新后）
        initCurrentFolder()
    }

    /**
     * 删除媒体源（通用方法）
     */
    suspend fun removeSource(source: PlayerSource) {
        val sourceId = source.id

        // Runs in the caller's context; only the repository delete below is moved to IO.
        libraryManager.deleteSectionsBySource(sourceId)
        withContext(Dispatchers.IO) {
            mediaSourceRepository.deleteSource(sourceId)
        }

        // 清理Plex缓存
        if (source.type == "plex") {
            // These key formats must match savePlexResourcesCache, or stale cache entries would
            // remain.
            val cacheKey = "plex_resources_cache_$sourceId"
            val timestampKey = "plex_resources_timestamp_$sourceId"
            prefs.edit()
                .remove(cacheKey)
                .remove(timestampKey)
                .apply()
        }

        // 当前文件夹包含被删除的源时重新选择
        if (currentFolder.value?.sources?.any { it.id == sourceId } == true) {
            // initCurrentFolder reads the current mediaFolders; this method does not rebuild the
            // list itself.
            initCurrentFolder()
        }
    }

    /**
     * 选择文件夹
     */
    fun selectFolder(folder: MediaFolder) {
        // Uses the same bookkeeping as initCurrentFolder. Because hasSavedSelection is set to true
        // and isLoading is cleared, folderSelectionLoading always ends up false here.
        folderSelector.saveIdFunc(folder.id)
        folderSelector.hasSavedSelection = true
        folderSelector._currentFolder.value = folder
        if (folderSelector.isLoading) {
            folderSelector.isLoading = false
            folderSelector.onLoadingChanged(false)
        }
        folderSelector._folderSelectionLoading.value = folderSelector.isLoading || !folderSelector.hasSavedSelection

        HMLog.d("MediaSourceService", "Selected folder: ${folder.name} (${folder.type})")
    }

    /**
     * Errors are caught and logged here, so a serialization failure does not abort the refresh
     * loop. apply() writes to disk asynchronously.
     */
    private fun savePlexResourcesCache(source: PlayerSource, resources: List<PlexResource>) {
        try {
            val cacheKey = "plex_resources_cache_${source.id}"
            val timestampKey = "plex_resources_timestamp_${source.id}"
            val currentTime = System.currentTimeMillis()

            // 将PlexResource列表序列化为JSON
            val resourcesJson = gson.toJson(resources)

            prefs.edit()
                .putString(cacheKey, resourcesJson)
                .putLong(timestampKey, currentTime)
                .apply()

            HMLog.d("MediaSourceService", "Saved PlexResource cache for ${source.name}: ${resources.size} resources")
        } catch (e: Exception) {
            HMLog.e("MediaSourceService", "Failed to save PlexResource cache for ${source.name}", e)
        }
    }

    /**
     * Chooses the folder in three steps: an exact id match, then the
     * "<firstSourceId>-<resourceName>" form for Plex folders, then the first folder. The result is
     * null when the list is empty.
     */
    fun initCurrentFolder() {
        val folders = mediaFolders.value

        // 尝试从保存的ID中找到文件夹
        val savedId = folderSelector.getSavedIdFunc()
        var matchedFolder: MediaFolder? = null

        // 首先尝试精确匹配
        matchedFolder = folders.find { folder -> folder.id == savedId }

        // 如果没有精确匹配，尝试部分匹配
        if (matchedFolder == null) {
            // Example: a saved id "7-Living Room" matches a folder whose first source has id 7 and
            // whose resource name is "Living Room". The saved id is then rewritten to that
            // folder's own id, so the next lookup matches exactly.
            matchedFolder = folders.find { folder ->
                val resource = folder.plexResource
                if (resource != null) {
                    folder.sources.isNotEmpty() && "${folder.sources.first().id}-${resource.name}" == savedId
                } else {
                    false
                }
            }

            // 如果找到了，更新保存的ID
            if (matchedFolder != null) {
                folderSelector.saveIdFunc(matchedFolder.id)
            }
        }

        // This is false when the first-folder fallback is used, so folderSelectionLoading stays
        // true even though a folder is shown.
        folderSelector.hasSavedSelection = matchedFolder != null

        // 已恢复或没有保存的选择
        folderSelector._currentFolder.value = matchedFolder ?: folders.firstOrNull()

        folderSelector._folderSelectionLoading.value = folderSelector.isLoading || !folderSelector.hasSavedSelection

        val finalFolder = currentFolder.value
        HMLog.d("MediaSourceService", "initCurrentFolder - selected folder: ${finalFolder?.name} (${finalFolder?.type})")
    }

    /**
     * 更新文件夹列表
     */
    fun updateMediaFolders() {
        // Works from snapshots of both flows. Sources whose type is not listed in the when produce
        // no folder.
        val sources = _sources.value
        val plexResources = _plexResources.value
        val folders = mutableListOf<MediaFolder>()

        // 首先收集远程媒体库类型的源，合并成一个HamHub文件夹
        val fileServerSources = mutableListOf<PlayerSource>()

        // 首先获取所有源，判断哪些是HamHub源
        sources.forEach { source ->

            when (source.type) {
                // HamHub源（本地和远程媒体库）
                "aliyun",
                "webdav",
                "115",
                "smb",
                "baidu",
                "evvanor",
                "external_storage" -> {
                    fileServerSources.add(source)
                }

                // Plex服务器源，每个资源单独显示
                "plex" -> {
                    plexResources[source]?.forEach { resource ->
                        // 为资源添加authToken，用于后续创建服务器对象
                        resource.accountToken = source.authToken
                        folders.add(
                            MediaFolder(
                                name = resource.name ?: "Unknown Plex",
                                type = FolderType.MEDIA_SERVER,
                                sources = listOf(source),
                                plexResource = resource
                            )
                        )
                    }
                }

                // Emby、Jellyfin、飞牛服务器源，每个源单独显示
                "emby",
                "jellyfin",
                "feiniu" -> {
                    folders.add(
                        MediaFolder(
                            name = source.name ?: "Unknown",
                            type = FolderType.MEDIA_SERVER,
                            sources = listOf(source),
                            plexResource = null
                        )
                    )
                }

            }
        }

        // Plex和Emby文件夹按名称排序
        if (folders.size > 1) {
            // sortBy is stable, so folders with equal names keep their insertion order.
            folders.sortBy { it.name }
        }

        // 对于HamHub文件夹，合并所有的远程媒体库源
        if (fileServerSources.isNotEmpty()) {
            // The MelreLio folder is inserted after sorting, so it always stays first.
            folders.add(
                0,
                MediaFolder(
                    name = "MelreLio",
                    type = FolderType.FILE_SERVER,
                    sources = fileServerSources,
                    plexResource = null
                )
            )
        }

        HMLog.d("MediaSourceService", "updateMediaFolders called")
        HMLog.d("MediaSourceService", "All sources count: ${_sources.value.size}")
        _sources.value.forEach { source ->
            HMLog.d("MediaSourceService", "Source: ${source.name}, type: ${source.type}, id: ${source.id}")
        }
        HMLog.d("MediaSourceService", "Generated folders count: ${folders.size}")
        folders.forEach { folder ->
            HMLog.d("MediaSourceService", "Folder: ${folder.name}, type: ${folder.type}, sources count: ${folder.sources.size}")
            folder.sources.forEach { source ->
                HMLog.d("MediaSourceService", "  - Source in folder: ${source.name}, type: ${source.type}")
            }
        }

        // Published once at the end, so collectors never see a partly built list.
        _mediaFolders.value = folders
    }

    /**
     * 获取上次选择的Home ID
     */
    private fun getLastHomeId(): String? {
        return prefs.getString("last_home_id", null)
    }

    /**
     * 保存选择的Home ID
     */
    private fun saveLastHomeId(id: String?) {
        // For a null id, putString removes the key, and getLastHomeId then returns null.
        prefs.edit().putString("last_home_id", id).apply()
    }
}
