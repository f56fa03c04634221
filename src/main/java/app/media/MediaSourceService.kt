/*
 * Keeps the player source list in step with the database, groups the sources into folders and
 * tracks which folder is selected. The init block collects the database flow into _sources and
 * then calls updateMediaFolders, which rebuilds _folders. refreshSource reloads a Plex account's
 * resources on the IO dispatcher before rebuilding the folders, and removeSource deletes a
 * source's rows and cache. Selection state lives in folderSelector, whose reader and writer
 * objects take this service. initCurrentFolder and selectFolder both write its folderIdFlow and
 * panoramaFlow.
 */
package app.media

import android.app.Application
import android.content.SharedPreferences
import app.analytics.EventRecorderHolder
import com.melrelio.app.data.model.MediaFolder.FolderType
import com.melrelio.app.data.model.MediaFolder
import app.aliyun.RankComparator
import app.data.PlayerSourceRepository
import app.library.scan.LibraryScanRepository
import app.model.PlayerSource
import app.plex.PlexApiClient
import app.plex.PlexResource
import com.google.gson.Gson
import com.melrelio.app.data.database.MediaLibraryDatabase
import com.melrelio.app.utils.HMLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Media source management service
 * 媒体源管理服务
 * Used to manage the media source list and group the sources into folders
 */
class MediaSourceService(internal val application: Application) {
    
    /**
     * SupervisorJob keeps one failing child from cancelling the others, and the Main dispatcher
     * runs the collection and the end of each refresh on the main thread.
     */
    private val serviceScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /**
     * Holds the per-source Plex cache under keys built from the source id, which savePlexCache
     * writes and removeSource clears.
     */
    @JvmField val prefs: SharedPreferences =
        application.getSharedPreferences("media_source_prefs", android.content.Context.MODE_PRIVATE)
    internal val gson: Gson = Gson()

    /**
     * Replaced on each database emission, and also filtered directly by removeSource.
     */
    private val _sources = MutableStateFlow<List<PlayerSource>>(emptyList())
    val sources: StateFlow<List<PlayerSource>> = _sources.asStateFlow()
    
    private val _folders = MutableStateFlow<List<MediaFolder>>(emptyList())
    val folders: StateFlow<List<MediaFolder>> = _folders.asStateFlow()

    /**
     * currentFolder and folderLoading below expose this object's folderIdState and panoramaState.
     */
    val folderSelector = FolderPanoramaState(
        LastHomeFolderReader(this),
        LastHomeFolderWriter(this),
        DeferredAction(0, this),
        PanoramaPrefWriter(this)
    )
    
    // Current selected folder
    val currentFolder: StateFlow<MediaFolder?> = folderSelector.folderIdState
       
    val folderLoading: StateFlow<Boolean> = folderSelector.panoramaState

    // Plex resources (account-level) per source
    private val _plexResources = MutableStateFlow<Map<PlayerSource, List<PlexResource>>>(emptyMap())
    /**
     * Keyed by the source objects of the current list, and a source with no entry yields no Plex
     * folders.
     */
    val plexResources: StateFlow<Map<PlayerSource, List<PlexResource>>> = _plexResources.asStateFlow()
    
    // Refreshing state
    private val _isRefreshing = MutableStateFlow(false)
    val isRefreshing: StateFlow<Boolean> = _isRefreshing.asStateFlow()
    
    val libraryDao = PlayerSourceRepository(
        MediaLibraryDatabase.getInstance(application).playerSourceDao()
    )
    
    internal val folderRepository = PlexApiClient.getInstance(application)
    private val resourceRepository = LibraryScanRepository.getInstance(application)

    init {
        // Load sources from database when initialized
        serviceScope.launch {
            // Runs for the life of serviceScope; each emission rebuilds the folders but leaves the
            // selection as it is.
            libraryDao.observePlayerSources().collect { list ->
                _sources.value = list
                updateMediaFolders(this@MediaSourceService)
            }
        }
    }

    internal val sessionStore = EventRecorderHolder()

    /** Initialize current folder
     * 初期化当前Folder*/
    fun initCurrentFolder() {
        val oldSources=_folders.value
        // The saved id is looked up first among folders.
        val last=folderSelector.readLastFolderId()
        var currentFd = oldSources.find { it.id == last }
        if(currentFd==null){
            // Fallback key is the first source id, a dash and the resource name; for example
            // source id 7 with resource "Home" gives "7-Home". On a match the saved id is
            // rewritten to the folder's own id.
            currentFd = oldSources.find {
                if(it.plexResource==null) return@find  false
                val source=it.sources
                if(source.isNotEmpty() && "${source.first().id}-${it.plexResource.name}"==last) {
                    return@find true
                }
                false
            }
            if(currentFd!=null) folderSelector.saveLastFolderId(currentFd.id)
        }
        // panoramaChanged is true only when a saved folder was found; otherwise the first folder
        // is used, or null when there are no folders.
        folderSelector.panoramaChanged = currentFd!=null
        if(currentFd==null) currentFd = oldSources.firstOrNull()
        folderSelector.folderIdFlow.value = currentFd
        // True when panorama was chosen or no saved folder matched.
        folderSelector.panoramaFlow.value = folderSelector.panoramaSelected || !folderSelector.panoramaChanged
        val cur = currentFolder.value
        HMLog.d("MediaSourceService", "initCurrentFolder - selected folder: ${cur?.name} (${cur?.type})")
    }

    /**
     * Refresh specified source
     */
    fun refreshSource(source: PlayerSource?) {
        // Other types, and a null source, do nothing and leave the refreshing flag untouched.
        if(source?.type == "emby" || source?.type == "plex" || source?.type == "jellyfin" || source?.type == "feiniu") {
            _isRefreshing.value = true
            serviceScope.launch { refreshServerSource(source) }
        }
    }
    
    /**
     * Reloads a media server source: a Plex account's resources are fetched again and cached, then
     * the folders are rebuilt. The refreshing flag is cleared however the refresh ends.
     */
    private suspend fun refreshServerSource(source: PlayerSource) {
        try {
            if (source.type == "plex") {
                // A copy is filled by the task on IO, then published in one assignment.
                val resources = _plexResources.value.toMutableMap()
                withContext(Dispatchers.IO) { CacheRefreshTask(this@MediaSourceService, source, resources)() }
                _plexResources.value = resources
            }
            updateMediaFolders(this)
        } catch (e: java.util.concurrent.CancellationException) {
            // Cancellation is rethrown so the generic catch below does not swallow it.
            throw e
        } catch (e: Exception) {
            HMLog.e("MediaSourceService", "Failed to refresh source ${source.name}", e)
        } finally {
            // Cleared on success, failure and cancellation alike.
            _isRefreshing.value = false
        }
    }

    /**
     * Delete specified source
     */
    suspend fun removeSource(source: PlayerSource) {
        val sourceId = source.id
        // Also delete related resources
        withContext(Dispatchers.IO) {
            // The source's library folders (and sections left empty by them) are deleted before
            // the source row itself, both on the IO dispatcher.
            resourceRepository.cacheLookup.deleteAllForPath(sourceId)
        }
        // The source row goes only after its folders are gone.
        withContext(Dispatchers.IO) { libraryDao.deleteSource(sourceId)
        }
        // Clean Plex cache
        if(source.type == "plex") {
            val cacheKey = "plex_resources_cache_$sourceId"
            val timestampKey = "plex_resources_timestamp_$sourceId"
            // apply writes in the background without waiting.
            prefs.edit().remove(cacheKey).remove(timestampKey).apply()
        }
        
        val currentFolder = currentFolder.value
        // Only when the selected folder used the removed source. _sources is filtered here so that
        // the rebuild and reselection do not wait for the database flow.
        if (currentFolder?.sources?.isNotEmpty() == true && currentFolder.sources.any { it.id == sourceId }) {
            // The current folder used the removed source: select a folder again
            _sources.value = _sources.value.filter { it.id != sourceId }
            updateMediaFolders(this)
            initCurrentFolder()
        }
    }
    
    /** Select folder */
    fun selectFolder(folder: MediaFolder) {
        // After this, panoramaSelected is false and panoramaChanged true, so panoramaFlow always
        // ends up false.
        folderSelector.saveLastFolderId(folder.id)
        folderSelector.panoramaChanged = true
        folderSelector.folderIdFlow.value = folder
        if (folderSelector.panoramaSelected) {
            folderSelector.panoramaSelected = false
            folderSelector.savePanoramaSelected(false)
        }
        folderSelector.panoramaFlow.value = folderSelector.panoramaSelected || !folderSelector.panoramaChanged
        HMLog.d("MediaSourceService", "Selected folder: ${folder.name} (${folder.type})")
    }

    companion object {
        /**
         * Volatile makes a write from one thread visible to others; creation goes through the
         * factory.
         */
        @Volatile
        var instance: MediaSourceService? = null

        /** The shared service, created on first use by [MediaSourceServiceFactory]. */
        fun getInstance(application: Application): MediaSourceService = MediaSourceServiceFactory().getService(application)

        /**
         * Same result as getInstance.
         */
        fun getService(application: Application): MediaSourceService = getInstance(application)

        /**
         * Stores the resources as JSON plus the save time in milliseconds. Errors are only logged,
         * so a failed save leaves the old cache in place.
         */
        internal fun savePlexCache(service: MediaSourceService, source: PlayerSource, resources: List<PlexResource>) {
            try {
                val cacheKey = "plex_resources_cache_${source.id}"
                val timestampKey = "plex_resources_timestamp_${source.id}"
                val now = System.currentTimeMillis()
                val json = service.gson.toJson(resources)
                service.prefs.edit()
                    .putString(cacheKey, json)
                    .putLong(timestampKey, now)
                    .apply()
                HMLog.d(
                    "MediaSourceService",
                    "Saved PlexResource cache for ${source.name}: ${resources.size} resources"
                )
            } catch (e: Exception) {
                HMLog.e("MediaSourceService", "Failed to save PlexResource cache for ${source.name}", e)
            }
        }

        /**
         * Plex sources give one folder per cached resource and copy the source's token onto each
         * resource. emby, jellyfin and feiniu give one folder per source, the storage types are
         * gathered into one folder, and unknown types give none. For example, two Plex resources,
         * one emby and one smb source give three ranked folders with MediaBox in front, four in
         * all.
         */
        internal fun updateMediaFolders(service: MediaSourceService) {
            val sourceList = service._sources.value
            val plexResources = service._plexResources.value
            val folderList = mutableListOf<MediaFolder>()
            val fileServerSources = mutableListOf<PlayerSource>()

            sourceList.forEach { source->
                when(source.type){
                    "plex"->{
                        val resources = plexResources[source] ?: emptyList()
                        resources.forEach { resource ->
                            resource.accountToken = source.authToken
                            folderList.add(MediaFolder(resource.name ?: "Unknown Plex", FolderType.MEDIA_SERVER, listOf(source), resource))
                        }
                    }
                    "emby", "jellyfin", "feiniu" -> {
                        folderList.add(MediaFolder(source.name ?: "Unknown", FolderType.MEDIA_SERVER, listOf(source), null))
                    }
                    "115", "evvanor", "aliyun", "baidu", "smb", "webdav", "external_storage" -> {
                        fileServerSources.add(source)
                    }
                }
            }
            // Ranking skips lists of zero or one.
            if(folderList.size>1) folderList.sortWith(RankComparator())
            // The storage folder is inserted after ranking, so it is always first and never
            // ranked.
            if(fileServerSources.isNotEmpty()) folderList.add(0, MediaFolder("MediaBox", FolderType.FILE_SERVER, fileServerSources, null))

            HMLog.d("MediaSourceService", "updateMediaFolders called")
            HMLog.d("MediaSourceService", "All sources count: ${service._sources.value.size}")
            service._sources.value.forEach {
                    source -> HMLog.d("MediaSourceService", "Source: ${source.name}, type: ${source.type}, id: ${source.id}")
            }
            HMLog.d("MediaSourceService", "Generated folders count: ${folderList.size}")
            folderList.forEach {
                    folder -> HMLog.d("MediaSourceService", "Folder: ${folder.name}, type: ${folder.type}, sources count: ${folder.sources.size}")
                folder.sources.forEach { source -> HMLog.d("MediaSourceService", "  - Source in folder: ${source.name}, type: ${source.type}")
                }
            }
            // Published last, as one new list.
            service._folders.value = folderList
        }
    }
}
