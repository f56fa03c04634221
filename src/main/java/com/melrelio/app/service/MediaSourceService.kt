/*
 * Keeps the repository's player sources, and the media folders built from them, as state flows
 * that the UI can collect, with each Plex source's resource list cached as JSON in shared
 * preferences. Each emission of the repository flow publishes the sources, loads the cached Plex
 * resources, rebuilds the folders and re-resolves the current folder. It then starts a second
 * coroutine that refetches any cache older than the expiry window. All Plex network calls go
 * through one shared client whose token is switched per source under a mutex. The current folder
 * is chosen by a selection helper that stores the last home folder id in the same preferences.
 */
package com.melrelio.app.service

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.melrelio.app.data.database.MediaLibraryDatabase
import app.model.PlayerSource
import com.melrelio.app.data.model.MediaFolder
import app.plex.PlexApiClient
import app.plex.PlexResource
import com.melrelio.app.service.plex.PlexResourceSelection
import com.melrelio.app.service.scraper.LibraryScrapeService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import app.data.PlayerSourceRepository

/**
 * 数据源服务 - 管理 Emby/Plex/Jellyfin 数据源
 *
 * 单例模式，统一管理：
 * - 数据源 CRUD
 * - 媒体库目录获取和缓存
 */
class MediaSourceService private constructor(private val application: Application) {

    /**
     * Runs on the main dispatcher; the SupervisorJob keeps a failing child, such as one background
     * Plex refresh, from cancelling the other coroutines in this scope.
     */
    private val serviceScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    /**
     * Holds the one live collection of the repository flow, so calling fetchSources again replaces
     * it instead of adding a second collector.
     */
    private var fetchJob: Job? = null
    /**
     * Guards fetchPlexResources, so that setting one source's token and refreshing run as a pair
     * and a concurrent call cannot swap the token in between.
     */
    private val plexClientMutex = Mutex()
    private val sharedPreferences: SharedPreferences = application.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    /**
     * Gives other code the same preferences file that holds the Plex caches and the last home
     * folder id.
     */
    val preferences: SharedPreferences get() = sharedPreferences
    private val gson = Gson()

    // 数据源列表
    private val _allSources = MutableStateFlow<List<PlayerSource>>(emptyList())
    val allSources: StateFlow<List<PlayerSource>> = _allSources.asStateFlow()

    // 媒体库列表
    private val _mediaFolders = MutableStateFlow<List<MediaFolder>>(emptyList())
    val mediaFolders: StateFlow<List<MediaFolder>> = _mediaFolders.asStateFlow()

    /**
     * Gets the stored home id through getLastHomeId and persists a new choice through
     * saveLastHomeId, so the remembered folder lives under KEY_LAST_HOME_ID.
     */
    private val homeFolderSelection = HomeFolderSelection(
        ::getLastHomeId,
        ::saveLastHomeId
    )

    // 当前选中的媒体库
    val currentFolder: StateFlow<MediaFolder?> = homeFolderSelection.currentFolder

    // Plex 资源映射（放在 fetchSources 之前，确保初始化顺序正确）
    private val _plexResourcesMap = MutableStateFlow<Map<PlayerSource, List<PlexResource>>>(emptyMap())
    val plexResourcesMap: StateFlow<Map<PlayerSource, List<PlexResource>>> = _plexResourcesMap.asStateFlow()

    // 是否有新添加的数据源
    private val _hasNewSource = MutableStateFlow<Boolean>(false)
    val hasNewSource: StateFlow<Boolean> = _hasNewSource.asStateFlow()

    // Repository & Clients
    private val repository: PlayerSourceRepository
    private val plexClient: PlexApiClient
    private val libraryScrapeService: LibraryScrapeService

    /**
     * The fields and flows declared above are set before this block runs, so the collector started
     * by fetchSources finds every flow and client in place.
     */
    init {
        val database = MediaLibraryDatabase.getInstance(application)
        repository = PlayerSourceRepository(database.playerSourceDao())
        plexClient = PlexApiClient.getInstance(application)
        libraryScrapeService = LibraryScrapeService.getInstance(application)
        // Initialize with sources and Plex resources
        fetchSources()
    }

    private fun fetchSources() {
        // Cancels the previous collection, so a forced refresh restarts from a fresh emission
        // instead of running two collectors that would both write the flows.
        fetchJob?.cancel()
        fetchJob = serviceScope.launch {
            repository.observePlayerSources().collect { sources ->
                _allSources.value = sources

                // 先从缓存加载
                val cachedResourcesMap = loadCachedPlexResources(sources)
                _plexResourcesMap.value = cachedResourcesMap

                // 立即更新媒体库列表
                updateMediaFolders()
                // Runs after updateMediaFolders, because the selection helper is handed the folder
                // list that was just rebuilt.
                initCurrentFolder()

                // 在后台异步刷新 Plex 资源
                loadPlexResourcesAsync(sources)
            }
        }
    }

    private fun getLastHomeId(): String? = sharedPreferences.getString(KEY_LAST_HOME_ID, null)

    /**
     * Sets the token and fetches inside one lock, so the list returned always belongs to the
     * source passed in even when refreshPlex, notifyNewSource and the background load overlap.
     */
    private suspend fun fetchPlexResources(source: PlayerSource): List<PlexResource> = plexClientMutex.withLock {
        PlexApiClient.setAccessToken(plexClient, source.authToken)
        plexClient.refreshResources()
    }

    private fun initCurrentFolder() {
        homeFolderSelection.updateFolders(_mediaFolders.value)
        val folder = currentFolder.value
        Log.d("MediaSourceService", "Init current folder: ${folder?.name}, type=${folder?.type}")
    }

    /**
     * Builds the map from preferences only, with no network call, so folders can be shown right
     * away; every Plex source gets an entry, and a missing or unparsable cache gives it an empty
     * list.
     */
    private fun loadCachedPlexResources(sources: List<PlayerSource>): Map<PlayerSource, List<PlexResource>> {
        // Sources of any type other than "plex" get no entry in the map.
        val plexSources = sources.filter { it.type == "plex" }
        val map = mutableMapOf<PlayerSource, List<PlexResource>>()
        plexSources.forEach { source ->
            val cacheKey = "$KEY_PLEX_RESOURCES_CACHE${source.id}"
            val timestampKey = "$KEY_PLEX_RESOURCES_TIMESTAMP${source.id}"
            val cachedJson = sharedPreferences.getString(cacheKey, null)
            val cachedTimestamp = sharedPreferences.getLong(timestampKey, 0L)
            if (cachedJson != null) {
                try {
                    val type = object : TypeToken<List<PlexResource>>() {}.type
                    val resources: List<PlexResource> = gson.fromJson(cachedJson, type)
                    // Reapplies the selection saved in the source's connectConfig to the cached
                    // list before it is published.
                    map[source] = PlexResourceSelection.applyPersistedSelection(resources, source.connectConfig)
                    Log.d("MediaSourceService", "Loaded cached PlexResource for ${source.name}: ${resources.size} resources")
                } catch (e: Exception) {
                    Log.e("MediaSourceService", "Failed to load cached PlexResource for ${source.name}", e)
                    map[source] = emptyList()
                }
            } else {
                map[source] = emptyList()
            }
        }
        return map
    }

    /**
     * Builds a new map holding only the current Plex sources and replaces the whole flow value at
     * the end, so entries for sources that are no longer listed drop out.
     */
    private fun loadPlexResourcesAsync(sources: List<PlayerSource>) {
        serviceScope.launch {
        val map = mutableMapOf<PlayerSource, List<PlexResource>>()
        val plexSources = sources.filter { it.type == "plex" }

        plexSources.forEach { source ->
            try {
                val cacheKey = "$KEY_PLEX_RESOURCES_TIMESTAMP${source.id}"
                val cachedTimestamp = sharedPreferences.getLong(cacheKey, 0L)
                val currentTime = System.currentTimeMillis()
                // Expiry is 5 * 60 * 1000 = 300000 ms. A source that was never saved reads
                // timestamp 0, so currentTime - 0 is far above 300000 and it is fetched; a cache
                // saved 120000 ms ago is still used.
                val cacheExpired = currentTime - cachedTimestamp > CACHE_EXPIRY_MS

                if (cacheExpired) {
                    // 缓存过期，后台刷新（使用 IO 线程）
                    Log.d("MediaSourceService", "Cache expired for ${source.name}, refreshing in background...")
                    withContext(Dispatchers.IO) {
                        val refreshedResources = fetchPlexResources(source)
                        val reconciledResources = PlexResourceSelection.applyPersistedSelection(
                            refreshedResources,
                            source.connectConfig
                        )
                        map[source] = reconciledResources
                        savePlexResourcesCache(source, reconciledResources)
                    }
                } else {
                    // 缓存有效，直接使用缓存
                    map[source] = _plexResourcesMap.value[source] ?: emptyList()
                    Log.d("MediaSourceService", "Using cached PlexResource for ${source.name}")
                }
            } catch (e: Exception) {
                Log.e("MediaSourceService", "Failed to load PlexResource for ${source.name}", e)
                // On a failed fetch, keeps whatever list is already published instead of clearing
                // the source's resources.
                map[source] = _plexResourcesMap.value[source] ?: emptyList()
            }
        }

        // Published only after every Plex source has been processed, so folders and the current
        // folder are rebuilt once per pass.
        _plexResourcesMap.value = map
        updateMediaFolders()
        initCurrentFolder()
        }
    }

    private fun saveLastHomeId(id: String) {
        sharedPreferences.edit().putString(KEY_LAST_HOME_ID, id).apply()
    }

    /**
     * Stores the list and the current time together; that timestamp is the one
     * loadPlexResourcesAsync checks against CACHE_EXPIRY_MS.
     */
    private fun savePlexResourcesCache(source: PlayerSource, resources: List<PlexResource>) {
        try {
            val cacheKey = "$KEY_PLEX_RESOURCES_CACHE${source.id}"
            val timestampKey = "$KEY_PLEX_RESOURCES_TIMESTAMP${source.id}"
            val currentTime = System.currentTimeMillis()
            val cachedJson = gson.toJson(resources)
            sharedPreferences.edit()
                .putString(cacheKey, cachedJson)
                .putLong(timestampKey, currentTime)
                .apply()
            Log.d("MediaSourceService", "Saved PlexResource cache for ${source.name}: ${resources.size} resources")
        } catch (e: Exception) {
            Log.e("MediaSourceService", "Failed to save PlexResource cache for ${source.name}", e)
        }
    }

    /**
     * Removes both the JSON and its timestamp, so a source later added with the same id starts
     * with no cache and an expired timestamp.
     */
    private fun clearPlexResourcesCache(source: PlayerSource) {
        val cacheKey = "$KEY_PLEX_RESOURCES_CACHE${source.id}"
        val timestampKey = "$KEY_PLEX_RESOURCES_TIMESTAMP${source.id}"
        sharedPreferences.edit()
            .remove(cacheKey)
            .remove(timestampKey)
            .apply()
    }

    /**
     * Builds the folders from both the sources flow and the Plex map, so it has to run after
     * either of them changes.
     */
    private fun updateMediaFolders() {
        val folders = MediaFolder.listAllFolders(_allSources.value, _plexResourcesMap.value)
        Log.d("MediaSourceService", "updateMediaFolders: sources=${_allSources.value.size}")
        _allSources.value.forEach { source ->
            Log.d("MediaSourceService", "  Source: ${source.name}(${source.type}), id=${source.id}")
        }
        Log.d("MediaSourceService", "  Generated ${folders.size} media folders:")
        folders.forEach { folder ->
            Log.d("MediaSourceService", "    - ${folder.name} (${folder.type}), sources=${folder.sources.size}")
            folder.sources.forEach { source ->
                Log.d("MediaSourceService", "        -> ${source.name}(${source.type})")
            }
        }
        _mediaFolders.value = folders
    }

    fun selectFolder(folder: MediaFolder) {
        homeFolderSelection.selectFolder(folder)
        Log.d("MediaSourceService", "Selected folder: ${folder.name} (${folder.type})")
    }

    /**
     * 通知有新数据源添加
     * @param source 新添加的数据源（可为 null）
     */
    fun notifyNewSource(source: PlayerSource?) {
        // Set for every call, whatever the source and even for null; clearNewSourceFlag is the
        // only reset.
        _hasNewSource.value = true

        // 如果是流媒体源（Emby/Plex/Jellyfin/Feiniu），先加载资源，然后跳转到该媒体库
        if (source != null && (source.type == "emby" || source.type == "plex" || source.type == "jellyfin" || source.type == "feiniu")) {
            serviceScope.launch {
                // 如果是 Plex，先异步加载资源
                if (source.type == "plex") {
                    try {
                        withContext(Dispatchers.IO) {
                            val resources = fetchPlexResources(source)
                            val reconciledResources = PlexResourceSelection.applyPersistedSelection(
                                resources,
                                source.connectConfig
                            )
                            // Copies the map and adds this source, so the other sources' entries
                            // stay and the StateFlow receives a new map.
                            val currentMap = _plexResourcesMap.value.toMutableMap()
                            currentMap[source] = reconciledResources
                            _plexResourcesMap.value = currentMap

                            // 保存到缓存
                            savePlexResourcesCache(source, reconciledResources)
                        }
                    } catch (e: Exception) {
                        Log.e("MediaSourceService", "Failed to load resources for new Plex source", e)
                    }
                }

                // 延迟跳转
                kotlinx.coroutines.delay(500)

                // 自动选择新源对应的媒体库
                val targetFolder = _mediaFolders.value.firstOrNull { folder ->
                    folder.sources.any { it.id == source.id }
                }
                if (targetFolder != null) {
                    selectFolder(targetFolder)
                }
            }
        }
    }

    /**
     * 清除新数据源标记
     */
    fun clearNewSourceFlag() {
        _hasNewSource.value = false
    }

    /**
     * 删除数据源
     */
    suspend fun removeSource(source: PlayerSource) {
        // Drops the scraped library sections for this source id before the source row itself is
        // deleted.
        libraryScrapeService.deleteSectionsBySource(source.id)
        // 数据库操作在 IO 线程
        withContext(Dispatchers.IO) {
            repository.removePlayerSource(source)
        }
        if (source.type == "plex") {
            clearPlexResourcesCache(source)
        }

        // 如果当前选中的媒体库被删除，重新选择 currentFolder
        val currentFolderValue = currentFolder.value
        // Re-resolves the selection only when the removed source fed the current folder; other
        // selections are left alone.
        if (currentFolderValue?.sources?.any { it.id == source.id } == true) {
            initCurrentFolder()
        }
    }

    /**
     * 强制刷新 Plex 资源
     */
    suspend fun refreshPlex() {
        // Refreshes the Plex sources one at a time under the shared mutex; a failure is logged and
        // the loop goes on with the next source.
        val plexSources = _allSources.value.filter { it.type == "plex" }
        plexSources.forEach { source ->
            try {
                // 网络请求在 IO 线程
                withContext(Dispatchers.IO) {
                    val refreshedResources = fetchPlexResources(source)
                    val reconciledResources = PlexResourceSelection.applyPersistedSelection(
                        refreshedResources,
                        source.connectConfig
                    )
                    val currentMap = _plexResourcesMap.value.toMutableMap()
                    currentMap[source] = reconciledResources
                    _plexResourcesMap.value = currentMap
                    savePlexResourcesCache(source, reconciledResources)
                }
            } catch (e: Exception) {
                Log.e("MediaSourceService", "Failed to refresh Plex for ${source.name}", e)
            }
        }
        // Rebuilds folders and the current folder once, after every source has been tried.
        updateMediaFolders()
        initCurrentFolder()
    }

    /**
     * 强制刷新所有数据源
     */
    fun forceRefreshAllSources() {
        // Restarts the repository collection, which reloads the caches and then refetches only
        // those that are past expiry.
        fetchSources()
    }

    /**
     * 强制刷新单个数据源
     */
    suspend fun forceRefreshSource(source: PlayerSource) {
        when (source.type) {
            "plex" -> {
                try {
                    // 整个操作在 IO 线程（网络 + 数据库）
                    withContext(Dispatchers.IO) {
                        val resources = fetchPlexResources(source)
                        val reconciledResources = PlexResourceSelection.applyPersistedSelection(
                            resources,
                            source.connectConfig
                        )
                        val currentMap = _plexResourcesMap.value.toMutableMap()
                        currentMap[source] = reconciledResources
                        _plexResourcesMap.value = currentMap
                        savePlexResourcesCache(source, reconciledResources)
                    }
                    // Rebuilds the folders but leaves the current folder as it is.
                    updateMediaFolders()
                    Log.d("MediaSourceService", "Force refreshed Plex source: ${source.name}")
                } catch (e: Exception) {
                    Log.e("MediaSourceService", "Failed to force refresh source: ${source.name}", e)
                }
            }
            else -> {
                // 其他类型没有单独的资源需要刷新
            }
        }
    }

    /**
     * Stores each source's position in the list as its order, so [A, B, C] is saved as 0, 1 and 2;
     * each source is written in its own update call.
     */
    suspend fun updateSourceOrder(sources: List<PlayerSource>) {
        withContext(Dispatchers.IO) {
            sources.forEachIndexed { index, source ->
                repository.updateSource(source.copy(order = index))
            }
        }
    }

    companion object {
        @Volatile
        private var INSTANCE: MediaSourceService? = null

        fun getInstance(application: Application): MediaSourceService {
            // Double-checked locking: the @Volatile field lets the fast path skip the lock, and
            // the second check inside synchronized stops two threads from both building an
            // instance.
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: MediaSourceService(application).also { INSTANCE = it }
            }
        }

        private const val PREFS_NAME = "media_source_prefs"
        private const val KEY_LAST_HOME_ID = "last_home_folder"
        /**
         * A source's id is appended to these prefixes, so each Plex source gets its own cache key
         * and timestamp key.
         */
        private const val KEY_PLEX_RESOURCES_CACHE = "plex_resources_cache_"
        private const val KEY_PLEX_RESOURCES_TIMESTAMP = "plex_resources_timestamp_"
        private const val CACHE_EXPIRY_MS = 5 * 60 * 1000L  // 5分钟缓存过期
    }
}
