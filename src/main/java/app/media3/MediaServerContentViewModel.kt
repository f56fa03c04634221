/*
 * Loads the home-screen content for a media folder served by either an Emby-protocol server
 * (source types "jellyfin", "feiniu", "emby") or Plex, and exposes it to the UI through LiveData.
 * setFolder decides whether the folder really changed, resets shared state and starts
 * loadEmbyContent or loadPlexContent. Each loader fetches the libraries, then the per-library
 * latest items and the continue-watching row concurrently, rebuilds managedItems and publishes a
 * LoadedState. managedItems is the one mutable list that loaders, retries and removals edit in
 * place before republishing. Stale coroutine results are dropped by comparing captured counters
 * (loadId, sectionLoadId, per-path generations in requestController) with the current ones.
 */
package app.media3

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melrelio.app.AppGlobal
import com.melrelio.app.R
import com.melrelio.app.utils.HMLog
import com.melrelio.app.data.model.MediaFolder.FolderType
import com.melrelio.app.data.model.MediaFolder
import app.emby.EmbyClient
import app.emby.EmbyMediaWrapper
import app.emby.EmbySectionWrapper
import app.emby.EmbyView
import app.media.ContentRow
import app.media.ContinueWatchingContent
import app.media.CounterFlow
import app.media.MediaContent
import app.media.PlaybackRecord
import app.data.model.MediaItem
import app.media.SectionWithMedia
import app.media.TextRecord
import app.plex.PlexApiClient
import app.plex.PlexMediaWrapper
import app.plex.PlexResource
import app.plex.PlexSection
import app.plex.PlexSectionWrapper
import app.res.FeedbackUtils
import com.melrelio.app.ui.actor.ActorIdCodec.mediaKey
import app.login.cloud.errorMessage
import app.login.cloud.mergeSections
import app.login.cloud.retryWithBackoff
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch

/**
 * 媒体服务器内容的视图模型
 * 处理飞牛影视、Emby、Jellyfin 与 Plex 媒体服务器的共享逻辑
 */
class MediaServerContentViewModel : ViewModel() {

    // Plex 专用客户端
    internal var client: PlexApiClient? = null

    // Emby 协议客户端（飞牛、Emby、Jellyfin）
    internal var embyClient: EmbyClient? = null

    /**
     * Last folder passed to setFolder. setFolder compares against it, and the Plex loader,
     * onTimeChanged and the retries read their Plex resource from it.
     */
    internal var currentFolder: MediaFolder? = null
    /**
     * Generation counter for Emby loads, bumped by setFolder and by each loadEmbyContent. A
     * coroutine applies its result only if the value it captured still matches, checked through
     * isCurrentLoad.
     */
    internal var loadId = 0
    /**
     * Holds the running Plex full load. It is cancelled by setFolder and by the next
     * loadPlexContent.
     */
    private var continueJob: Job? = null
    /**
     * Holds the running Emby full load. setFolder does not cancel it, but its loadId++ makes the
     * old job skip publishing.
     */
    private var loadJob: Job? = null
    /**
     * Generation counter for Plex loads, separate from loadId, so Plex and Emby loads are checked
     * independently.
     */
    private var sectionLoadId = 0
    /**
     * Continue-watching refresh started by onTimeChanged. It is cancelled whenever a full load
     * starts or the folder changes.
     */
    var resumeJob: Job? = null
    /**
     * Bumped once per folder change that resets state; never bumped when setFolder sees the same
     * state.
     */
    var folderVersion = 0L

    /**
     * Screen state. The values set here are ListLayoutState.INSTANCE as the placeholder,
     * LoadedState with rows, and ErrorState2.
     */
    private val _state = MutableLiveData<EmbyItemsResponse>()
    val stateView: LiveData<EmbyItemsResponse> = _state

    private val _loading = MutableLiveData<Boolean>()
    val loadingView: LiveData<Boolean> = _loading

    private val _title = MutableLiveData<String>()
    val titleView: LiveData<String> = _title

    private val _errorEvent = MutableLiveData<Event<String>?>()
    val errorEventView: LiveData<Event<String>?> = _errorEvent

    /**
     * Set only by handleLoadError when content is already on screen, so a failed refresh is
     * reported without replacing the rows.
     */
    private val _errorMessage = MutableLiveData<String?>()
    val errorMessageView: LiveData<String?> = _errorMessage

    private val _retryEvent = MutableLiveData<Event<Unit>?>()
    val retryEventView: LiveData<Event<Unit>?> = _retryEvent

    // 请求令牌：文件夹切换时使旧令牌失效
    private val guard = TokenGuard()

    // 按部分记录重试请求的令牌
    private val requestController = RequestTracker()

    /**
     * Ordered rows backing LoadedState. After an Emby load the order is [MediaContent libraries,
     * ContinueWatchingContent, one SectionWithMedia per view]; after a Plex load it is
     * [ContinueWatchingContent, sections...].
     */
    private val managedItems = mutableListOf<ContentRow>()
    /**
     * CounterFlow value at the last successful load or resume refresh; onTimeChanged compares new
     * values against it.
     */
    private var lastUpdateTime = CounterFlow.counterState.value

    /**
     * 加载 Plex 继续观看内容
     */
    private suspend fun loadContinueWatchingContent(resource: PlexResource): ContinueWatchingContent {
        // Without a Plex client this returns an error row instead of throwing, so callers always
        // get content to place.
        val plexClient = client ?: return ContinueWatchingContent(error = "Client not initialized")
        return try {
            val items = retryWithBackoff(600L) { plexClient.getContinueWatching(resource) }
            ContinueWatchingContent(media = items.map { PlexMediaWrapper(it, resource) })
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            HMLog.e("MediaServerContentViewModel", "Error loading continue watching", e)
            // Any other failure is turned into the error field of an otherwise empty row.
            ContinueWatchingContent(error = e.errorMessage())
        }
    }

    /**
     * 加载 Emby 继续观看项目，失败时返回 null
     */
    suspend fun loadEmbyResumeItems(source: EmbyClient): List<PlaybackRecord>? {
        // Unlike the Plex variant, a failure yields null. onTimeChanged and retryContinueWatching
        // then keep the current row, while loadEmbyContent turns null into an empty row.
        return try {
            retryWithBackoff(600L) { source.getResumeItems() }
                .map { EmbyMediaWrapper(it, source.connectConfig, source.auth, source.type) }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            HMLog.e("MediaServerContentViewModel", "Failed to load Emby resume items", e)
            null
        }
    }

    /**
     * 加载媒体库的最新项目
     * 返回带有 error 字段的 SectionWithMedia
     */
    internal suspend fun loadLatestItemsForView(
        view: EmbyView,
        source: EmbyClient,
        rateLimiter: RateLimitedRunner?
    ): SectionWithMedia {
        return try {
            val items = if (rateLimiter != null) {
                // With a limiter, the call goes through its permit instead of retryWithBackoff.
                // retrySection passes one, and full loads pass null.
                rateLimiter.runWithPermit { source.getLatestItems(view) }
            } else {
                retryWithBackoff(600L) { source.getLatestItems(view) }
            }
            // The wrapper is built from the view plus the client's config, auth and type, the same
            // way as in the failure branch below.
            val section = EmbySectionWrapper(view, source.connectConfig, source.auth, source.type)
            SectionWithMedia(
                section = section,
                latestMedia = items.map { EmbyMediaWrapper(it, source.connectConfig, source.auth, source.type) }
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            HMLog.e("MediaServerContentViewModel", "Failed to load latest items for view " + view.name, e)
            // A failed library still yields a row carrying its view and error, so it keeps its
            // place and retrySection can find it by path.
            SectionWithMedia(
                section = EmbySectionWrapper(view, source.connectConfig, source.auth, source.type),
                error = e.errorMessage()
            )
        }
    }

    /**
     * 加载 Plex 部分的媒体
     * 返回带有 error 字段的 SectionWithMedia
     */
    internal suspend fun loadSectionMedia(
        section: PlexSection,
        resource: PlexResource,
        rateLimiter: RateLimitedRunner?
    ): SectionWithMedia {
        val plexClient = client
            ?: return SectionWithMedia(section = PlexSectionWrapper(section), error = "Client not initialized")
        return try {
            val items = if (rateLimiter != null) {
                // With a limiter the call goes through its permit, otherwise through
                // retryWithBackoff, with identical request arguments in both branches.
                rateLimiter.runWithPermit { plexClient.getSectionLatest(resource, section.key, "addedAt", 10) }
            } else {
                retryWithBackoff(600L) { plexClient.getSectionLatest(resource, section.key, "addedAt", 10) }
            }
            val media = items.map { PlexMediaWrapper(it, resource) }
            SectionWithMedia(section = PlexSectionWrapper(section), latestMedia = media)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            HMLog.e("MediaServerContentViewModel", "Error loading section media for " + section.title, e)
            // As with Emby, a failed section becomes an error row rather than an exception.
            SectionWithMedia(section = PlexSectionWrapper(section), error = e.errorMessage())
        }
    }

    /**
     * 将内容项目发布到状态（仅当加载 ID 仍为当前值时）
     */
    private fun publishContinuation(index: Int) {
        // Used only by the Emby path, because it checks loadId. An empty managedItems leaves the
        // previous state untouched.
        if (isCurrentLoad(index)) {
            if (managedItems.isNotEmpty()) {
                _state.value = LoadedState(
                    contentItems = managedItems.mergeSections()
                )
            }
        }
    }

    /**
     * 从继续观看中移除指定媒体
     */
    fun removeFromContinueWatching(item: MediaItem) {
        // Removal is local only; the row is edited and republished without a server call.
        val idx = managedItems.indexOfFirst { it is ContinueWatchingContent }
        // With no continue-watching row there is nothing to remove.
        if (idx < 0) return
        val current = managedItems[idx] as ContinueWatchingContent
        // Every entry with the same mediaKey is dropped; entries that are not MediaItem are always
        // kept.
        val remaining = current.media.filter { it !is MediaItem || mediaKey(it) != mediaKey(item) }
        // The rebuilt row has its error cleared and isLoading false, whatever the old row held.
        managedItems[idx] = ContinueWatchingContent(error = null, media = remaining, isLoading = false)
        _state.value = LoadedState(
            contentItems = managedItems.mergeSections()
        )
    }

    /**
     * 处理加载错误：已有内容时只发出错误消息，否则显示错误状态
     */
    internal fun handleLoadError(e: Exception) {
        HMLog.e("MediaServerContentViewModel", "Error loading media server content", e)
        val message = e.errorMessage()
        // When rows are already shown, only the message is emitted and the loaded content stays on
        // screen.
        if (_state.value is LoadedState) {
            _errorMessage.value = message
            return
        }
        _state.value = ErrorState2(
            title = FeedbackUtils.getLocalizedString(R.string.error),
            message = message
        )
    }

    /**
     * 构建媒体库行和各部分的内容项（保留继续观看）
     */
    private fun buildEmbyViewItemSections(views: List<EmbyView>, source: EmbyClient, embyViewWithMedia: List<SectionWithMedia>) {
        // The continue-watching row added just before this call survives; every other row is
        // rebuilt from the new views.
        managedItems.removeAll { it !is ContinueWatchingContent }

        // 添加媒体库行
        val libraryItems = views.map {
            EmbySectionWrapper(it, source.connectConfig, source.auth, source.type)
        }
        if (libraryItems.isNotEmpty()) {
            // Inserted at index 0, so the library row always comes before continue-watching.
            managedItems.add(0, MediaContent(libraryItems))
        }

        views.forEach { view ->
            val section = EmbySectionWrapper(view, source.connectConfig, source.auth, source.type)
            // Loaded rows are matched by their section path against the view id. A view with no
            // loaded row gets an empty row that is not loading, so every view still appears.
            val matching = embyViewWithMedia.find { it.section.path == section.view.id }
            val item = matching?.copy(section = section)
                ?: SectionWithMedia(section = section, isLoading = false)
            managedItems.add(item)
        }
    }

    /**
     * 显示第一个错误
     */
    internal fun showFirstError() {
        // Takes the first non-null error in list order. If no section has one, the no-permission
        // message is shown.
        val firstError = managedItems.filterIsInstance<SectionWithMedia>().firstNotNullOfOrNull { it.error }
            ?: FeedbackUtils.getLocalizedString(R.string.error_no_permission)

        _state.value = ErrorState2(
            title = FeedbackUtils.getLocalizedString(R.string.error),
            message = firstError
        )
    }

    /**
     * 设置当前媒体文件夹；仅在身份或连接信息变化时重置并重新加载
     */
    fun setFolder(folder: MediaFolder) {
        // 类型与标识相同时，再比较第一个来源和 Plex 资源；文件服务器类型只比较标识
        val existing = currentFolder
        // Only the first source and the Plex resource are compared. Example: same id and type but
        // a changed authToken gives false and a full reset; a FILE_SERVER folder with the same id
        // gives true even if its sources differ.
        val isSameState = if (existing != null &&
            folder.type == existing.type &&
            folder.id == existing.id
        ) {
            if (folder.type != FolderType.FILE_SERVER) {
                val source = folder.sources.firstOrNull()
                val existingSource = existing.sources.firstOrNull()
                if (source?.id != existingSource?.id ||
                    source?.type != existingSource?.type ||
                    source?.authToken != existingSource?.authToken ||
                    source?.userId != existingSource?.userId ||
                    source?.connectConfig != existingSource?.connectConfig
                ) {
                    false
                } else {
                    val resource = folder.plexResource
                    val existingResource = existing.plexResource
                    resource?.identifier == existingResource?.identifier &&
                        resource?.accessToken == existingResource?.accessToken
                }
            } else {
                true
            }
        } else {
            false
        }

        // The folder and title are updated even when the state is the same, so a renamed folder
        // shows its new name without a reload.
        currentFolder = folder
        _title.value = folder.name

        if (!isSameState) {
            // Counters are bumped and jobs cancelled before managedItems is cleared, so coroutines
            // of the old folder fail their generation checks instead of writing into the new list.
            folderVersion++
            guard.invalidate()
            // Dropping per-path generations makes retrySection results started for the old folder
            // mismatch and get discarded.
            requestController.keyToId.clear()
            resumeJob?.cancel()
            managedItems.clear()
            lastUpdateTime = CounterFlow.counterState.value
            sectionLoadId++
            continueJob?.cancel()
            loadId++

            _state.value = ListLayoutState.INSTANCE
            _loading.value = false

            HMLog.d("MediaServerContentViewModel", "Initializing ViewModel with media folder: ${folder.name}")

            when (folder.sources.firstOrNull()?.type) {
                "jellyfin", "feiniu", "emby" -> {
                    folder.sources.firstOrNull()?.let { source ->
                        try {
                            // If construction throws, embyClient becomes null and the
                            // loadEmbyContent call below shows the init error state.
                            val newClient = EmbyClient(source)
                            embyClient = newClient
                            val auth = newClient.auth
                            if (auth != null) {
                                HMLog.d("MediaServerContentViewModel", "Emby client initialized with auth for user: ${auth.user?.name}")
                            } else {
                                HMLog.w("MediaServerContentViewModel", "Emby client initialized without auth")
                            }
                        } catch (e: Exception) {
                            HMLog.e("MediaServerContentViewModel", "Failed to initialize Emby client", e)
                            embyClient = null
                        }
                        loadEmbyContent()
                    }
                }
                "plex" -> {
                    if (folder.plexResource != null) {
                        // Plex uses the instance returned by PlexApiClient.getInstance and keeps
                        // it in client for later loads.
                        client = PlexApiClient.getInstance(AppGlobal.context)
                        loadPlexContent()
                        return
                    }
                    // A Plex folder without a resource cannot be loaded, so an init error is shown
                    // instead.
                    _state.value = ErrorState2(
                        title = FeedbackUtils.getLocalizedString(R.string.init_error),
                        message = FeedbackUtils.getLocalizedString(R.string.error_missing_server_resource)
                    )
                }
                else -> {
                    // Also reached when the folder has no sources, because the type is then null.
                    _state.value = ErrorState2(
                        title = FeedbackUtils.getLocalizedString(R.string.unsupported_media_type),
                        message = FeedbackUtils.getLocalizedString(R.string.unsupported_media_type_message)
                    )
                }
            }
        }
    }

    /**
     * 如果 loadIndex 是当前 loadId，则返回 true。
     */
    internal fun isCurrentLoad(loadIndex: Int): Boolean {
        return loadIndex == loadId
    }

    /**
     * 加载 Emby 协议服务器（飞牛、Emby、Jellyfin）的内容
     */
    fun loadEmbyContent() {
        val client = embyClient
        if (client == null) {
            HMLog.e("MediaServerContentViewModel", "embyClient is null, cannot load content")
            _state.value = ErrorState2(
                title = FeedbackUtils.getLocalizedString(R.string.init_error),
                message = FeedbackUtils.getLocalizedString(R.string.init_error_emby_client)
            )
            return
        }
        // 已加载的部分，用于刷新失败时保留旧数据
        val previousSections = (_state.value as? LoadedState)
            ?.contentItems
            ?.filterIsInstance<SectionWithMedia>()
            ?: emptyList()
        // During a refresh the displayed rows stay; only a screen without content shows the
        // placeholder.
        if (_state.value !is LoadedState) {
            _state.value = ListLayoutState.INSTANCE
        }
        // Captured before launch; isCurrentLoad later compares it with loadId.
        val loadIndex = ++loadId
        // The token is held until finally, so onTimeChanged starts no resume refresh while this
        // load runs.
        val token = guard.next()
        // Clearing the map removes the entries that in-flight retrySection coroutines compare
        // their generation against.
        requestController.keyToId.clear()
        resumeJob?.cancel()
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            try {
                // Views are fetched first; if this throws, the catch below shows the error. Resume
                // items and the latest items of each view then load in parallel.
                val views = client.getViews()
                val resumeItems = async { loadEmbyResumeItems(client) }
                val sectionWithMedia = views.map { view ->
                    async { loadLatestItemsForView(view, client, null) }
                }.awaitAll().map { result ->
                    if (result.hasError) {
                        // A view that fails this time keeps its earlier good row with the same
                        // path. Example: library A loaded before and now fails, so the old A row
                        // is reused and A no longer counts as an error below.
                        previousSections.firstOrNull { it.section.path == result.section.path && !it.hasError } ?: result
                    } else {
                        result
                    }
                }
                // If resume items could not be loaded (null), the row is shown empty instead.
                val continueWatching = ContinueWatchingContent(media = resumeItems.await().orEmpty())
                // Checked only after every await, so a newer load or a folder change made in the
                // meantime wins.
                if (!isCurrentLoad(loadIndex)) return@launch

                managedItems.removeAll { it is ContinueWatchingContent }
                managedItems.add(continueWatching)
                buildEmbyViewItemSections(views, client, sectionWithMedia)
                lastUpdateTime = CounterFlow.counterState.value
                _loading.value = false

                // The error screen is shown only when every view failed. With no views at all, the
                // list [libraries, continue-watching] is still published.
                if (sectionWithMedia.isNotEmpty() && sectionWithMedia.all { it.hasError }) {
                    showFirstError()
                } else {
                    publishContinuation(loadIndex)
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                if (isCurrentLoad(loadIndex)) {
                    _loading.value = false
                    handleLoadError(e)
                }
            } finally {
                // Released in finally, so the token is freed on success, failure and cancellation
                // alike.
                guard.consume(token)
            }
        }
    }

    /**
     * 加载 Plex 内容
     */
    fun loadPlexContent() {
        // Returns without changing state if the folder, resource or client is missing.
        val folder = currentFolder ?: return
        val resource = folder.plexResource ?: return
        val plexClient = client ?: return
        if (_state.value !is LoadedState) {
            _state.value = ListLayoutState.INSTANCE
        }
        val loadIndex = ++sectionLoadId
        val token = guard.next()
        requestController.keyToId.clear()
        resumeJob?.cancel()
        continueJob?.cancel()
        continueJob = viewModelScope.launch {
            try {
                val sections = plexClient.getSections(resource)
                val continueContent = async { loadContinueWatchingContent(resource) }
                val sectionsData = sections.map { section ->
                    async { loadSectionMedia(section, resource, null) }
                }.awaitAll()
                val continueWatching = continueContent.await()
                // Compared directly with sectionLoadId, because isCurrentLoad checks the Emby
                // counter.
                if (loadIndex != sectionLoadId) return@launch

                // The list is fully cleared: Plex has no library row and keeps no earlier sections
                // when a section fails.
                managedItems.clear()
                managedItems.add(continueWatching)
                managedItems.addAll(sectionsData)
                lastUpdateTime = CounterFlow.counterState.value
                _loading.value = false

                if (sectionsData.isNotEmpty() && sectionsData.all { it.hasError }) {
                    showFirstError()
                } else {
                    // Published directly instead of through publishContinuation, which checks
                    // loadId.
                    _state.value = LoadedState(
                        contentItems = managedItems.mergeSections()
                    )
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                if (loadIndex == sectionLoadId) {
                    _loading.value = false
                    handleLoadError(e)
                }
            } finally {
                guard.consume(token)
            }
        }
    }

    /**
     * 刷新当前内容
     */
    fun refresh() {
        HMLog.d("MediaServerContentViewModel", "Refreshing media server content")
        // The refresh indicator shows only when content is already displayed; refreshing a
        // placeholder or error screen does not show it.
        _loading.value = _state.value is LoadedState
        when (currentFolder?.sources?.firstOrNull()?.type) {
            "jellyfin", "feiniu", "emby" -> {
                loadEmbyContent()
                return
            }
            "plex" -> {
                loadPlexContent()
                return
            }
        }
        // Reached for a missing folder or an unknown source type.
        _loading.value = false
        _state.value = ErrorState2(
            title = FeedbackUtils.getLocalizedString(R.string.unsupported_media_type),
            message = FeedbackUtils.getLocalizedString(R.string.unsupported_media_type_message)
        )
    }

    /**
     * 播放记录时间变化时刷新继续观看内容（已有请求进行中时跳过）
     */
    fun onTimeChanged(newTime: Long) {
        // A refresh happens only when the time moved, rows are shown and no pull-to-refresh is
        // running.
        if (newTime != lastUpdateTime &&
            _state.value is LoadedState &&
            _loading.value != true
        ) {
            // A new token is taken only while guard.activeToken is null, so the refresh is skipped
            // while a full load or another refresh holds one.
            val token = if (guard.activeToken == null) guard.next() else null
            if (token != null) {
                // Both counters are captured; a full load or folder change before the result
                // arrives discards it.
                val plexIndex = sectionLoadId
                val embyIndex = loadId
                resumeJob = viewModelScope.launch {
                    try {
                        val resource = currentFolder?.plexResource
                        val client = embyClient
                        // A Plex resource takes precedence over embyClient. An Emby failure
                        // returns early, and finally still releases the token.
                        val content = when {
                            resource != null -> loadContinueWatchingContent(resource)
                            client != null -> ContinueWatchingContent(
                                media = loadEmbyResumeItems(client) ?: return@launch
                            )
                            else -> return@launch
                        }
                        if (plexIndex != sectionLoadId || embyIndex != loadId) return@launch

                        val idx = managedItems.indexOfFirst { it is ContinueWatchingContent }
                        // Without a continue-watching row the content is not inserted, but the
                        // state is still republished.
                        if (idx >= 0) {
                            managedItems[idx] = content
                        }
                        // For Emby, a failure returns before this line, so the next time change
                        // retries. A Plex failure still arrives here as an error row and updates
                        // the time.
                        lastUpdateTime = newTime
                        _state.value = LoadedState(
                            contentItems = managedItems.mergeSections()
                        )
                    } finally {
                        guard.consume(token)
                    }
                }
            }
        }
    }

    /**
     * 重试加载继续观看内容
     */
    fun retryContinueWatching() {
        HMLog.d("MediaServerContentViewModel", "Retry loading continue watching")
        // This retry takes no token and checks no counter, so it applies its result to whatever
        // list is current.
        viewModelScope.launch {
            val resource = currentFolder?.plexResource
            val client = embyClient
            val content = when {
                resource != null -> loadContinueWatchingContent(resource)
                client != null -> ContinueWatchingContent(
                    media = loadEmbyResumeItems(client) ?: return@launch
                )
                else -> return@launch
            }
            val idx = managedItems.indexOfFirst { it is ContinueWatchingContent }
            // Published only when a continue-watching row exists to replace.
            if (idx >= 0) {
                managedItems[idx] = content
                _state.value = LoadedState(
                    contentItems = managedItems.mergeSections()
                )
            }
        }
    }

    /**
     * 重试加载指定部分以及所有出错部分的媒体
     */
    fun retrySection(section: TextRecord) {
        HMLog.d("MediaServerContentViewModel", "Retry loading media for section: ${section.name}")
        // One runner is shared by all retries started by this call, so their requests go through
        // runWithPermit instead of each using retryWithBackoff.
        val rateLimiter = RateLimitedRunner()
        val contentItem = managedItems.filterIsInstance<SectionWithMedia>()
        // Retries the chosen section plus every section currently in error, matched by path.
        val sectionsToRetry = contentItem.filter { it.hasError || it.section.path == section.path }

        sectionsToRetry.forEach {
            val path = it.section.path
            val idx = managedItems.indexOfFirst { item -> item is SectionWithMedia && item.section.path == path }
            if (idx >= 0) {
                // Each retry gets a new generation for its path, and a later retry of the same
                // path supersedes it.
                val token = requestController.createRequest(path)
                // The loading row is published at once, before the request starts.
                managedItems[idx] = it.copy(isLoading = true, error = null)
                _state.value = LoadedState(
                    contentItems = managedItems.mergeSections()
                )
                viewModelScope.launch {
                    val sectionRow = it.section
                    // If the client or resource is missing, or the wrapper type is another one,
                    // the original row comes back with isLoading false and its old error.
                    val newPart = when (sectionRow) {
                        is EmbySectionWrapper -> embyClient?.let { client ->
                            loadLatestItemsForView(sectionRow.view, client, rateLimiter)
                        }
                        is PlexSectionWrapper -> currentFolder?.plexResource?.let { resource ->
                            loadSectionMedia(sectionRow.section, resource, rateLimiter)
                        }
                        else -> null
                    } ?: it.copy(isLoading = false)

                    // 如果该部分的令牌已被替换，则丢弃结果
                    if (requestController.keyToId[path] != token.generation) return@launch

                    // The index is looked up again, because managedItems may have been rebuilt
                    // while the request ran.
                    val setIdx = managedItems.indexOfFirst { item -> item is SectionWithMedia && item.section.path == path }
                    if (setIdx >= 0) {
                        managedItems[setIdx] = newPart
                        _state.value = LoadedState(
                            contentItems = managedItems.mergeSections()
                        )
                    }
                }
            }
        }
    }

}
