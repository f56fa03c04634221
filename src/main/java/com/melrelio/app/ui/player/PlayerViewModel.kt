/*
 * Drives one player screen. A catalog item, a single file or a cloud file is resolved by
 * resolvePlan into a resource plan, and startPlayback loads the chosen request into the attached
 * PlayerController's engine. preparationGeneration ties the flow together: startSession,
 * failPlayback and release raise it, and every suspending path captures it first and drops its
 * result once it has moved on. attach must come first, because startPlayback fails without the
 * controller it supplies. Progress leaves through saveProgress, reportPeriodicProgress and
 * reportProgress, and UI state is published through LiveData written via updateState.
 */
package com.melrelio.app.ui.player

import android.app.Application
import android.content.Context
import android.net.Uri
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import catalog.CatalogKeys
import app.home.MelreLioHomeMedia
import com.melrelio.app.data.model.BaseCloudFile
import com.melrelio.app.data.database.MediaLibraryDatabase
import com.melrelio.app.service.PlaybackRequest
import com.melrelio.app.ui.actor.ActorEntry
import com.melrelio.app.ui.actor.ActorIdCodec
import com.melrelio.app.ui.player.danmu.DanmuController
import com.melrelio.app.ui.player.danmu.DanmuProviderStore
import com.melrelio.app.ui.player.danmu.DanmuUiState
import com.melrelio.app.utils.HMLog
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsSanitizer
import app.analytics.CancellableJobHolder
import app.util.PlaybackTracker
import app.util.PlayerSettings
import app.analytics.StringResources
import app.data.DownloadRepository
import java.io.File
import java.security.MessageDigest
import kotlin.coroutines.cancellation.CancellationException
import kotlin.math.floor
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Locale
import com.melrelio.app.ui.player.plugins.PlayerPlugins
import com.melrelio.app.ui.player.plugins.PluginInstaller
import app.epg.IptvMediaFile
import app.download.DownloadedMediaFile
import app.data.model.DeliveryMode
import app.data.model.Episode
import app.data.model.MediaItem
import app.data.model.files
import app.media.ResourceSelection
import app.media.ResourceVariant
import app.data.model.PlayableMedia
import app.data.model.PlayableResourcePlan
import app.media.ResourceTrack
import app.data.model.PlaybackResourceOptions
import app.data.model.computeProgress
import app.data.model.ActorMediaSelection
import app.media.ServerType
import app.data.model.FailureReason
import app.data.model.MediaSourceService
import app.data.model.VideoResolution
import app.plex.PlexMediaWrapper
import com.melrelio.app.AppGlobal
import app.emby.MediaSourceResolver
import app.data.model.EmbyMediaWrapper
import app.catalog2.DetailPlayableChoice
import app.catalog2.MediaVariant
import com.melrelio.app.R

class PlayerViewModel : ViewModel() {
    /**
     * Created on demand by ensurePlanner; holds catalog context and resource options, and its
     * state flow is mirrored into folderSelectionLive by plannerJob.
     */
    var planner: PlaybackPlanner? = null
    /**
     * The collector that copies the planner's state into folderSelectionLive; ensurePlanner
     * cancels and replaces it whenever it creates a planner.
     */
    var plannerJob: Job? = null
    var danmuController: DanmuController? = null
    var episode: Episode? = null
    var season: ActorMediaSelection? = null
    var episodes: List<Episode>? = null
    var historyRepository: DownloadRepository? = null
    /**
     * While true, updateAnalytics counts time as loading rather than playing; notifySeekFinished
     * and stopPlayback clear it.
     */
    var isScrubbing = false
    var lastInteractionAt = 0L
    /**
     * Raised by every setPlaybackSpeed call, so a call applies its speed to the controller only
     * while it is still the newest.
     */
    var speedRequestCounter = 0L
    var episodeChangeHandler: ((MediaItem, Episode) -> Unit)? = null
    var mediaLoadedHandler: (() -> Unit)? = null
    var stopCallback: (() -> Unit)? = null
    var offlineReporter: MediaSourceResolver? = null
    /**
     * One-shot guard for recoverSource on failures other than rejected authentication; playMedia
     * and stopPlayback reset it.
     */
    var recoveryAttempted = false
    /**
     * One-shot guard for recoverSource on AUTHENTICATION_REJECTED, kept apart so an auth retry
     * does not use up the other attempt.
     */
    var authRetried = false
    var playbackStarted = false
    /**
     * startSession clears this; while it is false, currentPosition reports pendingPosition instead
     * of the engine's position.
     */
    var positionConfirmed = false
    /**
     * The position a load is heading for: 0.0 for playFile, a resume point in playMedia and
     * playCloudFile, the current position in switchSource; null after a stop or release.
     */
    var pendingPosition: Double? = null
    var playbackCompleted = false
    @JvmField var sourceSwitchingLocked = false
    /**
     * Set by switchSource, which keeps the current report session; the next prepared load reports
     * its start for that same session and clears the flag.
     */
    var switchingSource = false
    var sessionJob: Job? = null
    var subtitleJob: Job? = null
    var playback: PlayerController? = null
    var manualSubtitleSelection: ManualSubtitleChoice? = null
    var activity: AppCompatActivity? = null
    /**
     * Request generation. Any coroutine that captured an older value ignores its own result, so
     * only the newest request may start playback or report failure.
     */
    var preparationGeneration = 0L
    var mediaItem: MediaItem? = null
    var playableMedia: PlayableMedia? = null
    var cloudFile: BaseCloudFile? = null
    /**
     * Index into the media's file list; playMedia clamps it to the files that actually exist.
     */
    var fileIndex = 0
    var cloudProgressJob: Job? = null
    var progressUpdatesJob: Job? = null
    /**
     * The plan and the chosen variant from the last applyResolvedPlan; clearSourceState resets
     * both, and failure recovery and track lookups read them.
     */
    var resourcePlan: PlayableResourcePlan? = null
    var mediaSource: ResourceVariant? = null

    private val playerStateLive = MutableLiveData(PlayerState())
    val playerStateView: LiveData<PlayerState> = playerStateLive

    internal val danmuState = MutableLiveData(DanmuUiState())
    val danmuStateView: LiveData<DanmuUiState> = danmuState

    internal val sessionLogger = PlaybackSessionReporter()
    @JvmField internal val analytics = PlaybackTracker()
    var engineState = PlayerEngineState(PlaybackPhase.IDLE)
    /**
     * Engine plugin handling: the first lambda checks on the IO dispatcher whether the plugin
     * named by the kind in lower case is downloaded, the second installs it. startSession and
     * release close this selection.
     */
    val engineSelection = PlayerEngineSelection(
        viewModelScope,
        { kind -> withContext(Dispatchers.IO) { PlayerPlugins.store(AppGlobal.instance).isEngineDownloaded(kind.name.lowercase(Locale.ROOT)) } },
        { kind, progress -> PluginInstaller(AppGlobal.instance, kind, progress, true).install(viewModelScope) },
        EngineSwitchHandler(this)
    )
    /**
     * Tokens from acquireToken; while any is held, the auto-hide controller is given an emptiness
     * check that reports false.
     */
    val tokens = LinkedHashSet<Any>()
    /**
     * Built lazily on first use: after 4000 ms it hides the controls, given that no token is held
     * at that point.
     */
    val autoHide = lazy { AutoHideController(viewModelScope, { tokens.isEmpty() }, { updateState { it.copy(isControlsVisible = false) } }, 4000L) }
    /**
     * The track selection last applied by resolvePlan; selectProviderTrack compares against it,
     * and clearSourceState resets it to DEFAULT.
     */
    var mediaSourceRequest: ResourceSelection = ResourceSelection.DEFAULT
    /**
     * Index of the chosen variant within the plan, and of the chosen request within that variant;
     * -1 means nothing is resolved.
     */
    var selectedSourceIndex = -1
    var selectedRequestIndex = -1

    private val sourcesLive = MutableLiveData<List<VideoResolution>>(emptyList())
    val sourcesView: LiveData<List<VideoResolution>> = sourcesLive

    internal val folderSelectionLive = MutableLiveData(PlayerPlayableResourceState.EMPTY)
    internal val folderSelectionView: LiveData<PlayerPlayableResourceState> = folderSelectionLive

    val jobTracker = CancellableJobHolder(viewModelScope)
    val progressReporter = PlaybackReporter()

    // Chooses subtitles for a freshly loaded media: the manual choice first, then the preferred language.
    internal fun applySubtitleSelection(tracks: List<PlayerSubtitleTrack>) {
        val activity = activity ?: return
        val identity = playback?.sourceKey ?: return
        // A manual choice belongs to one source identity; a choice made for another source is
        // dropped so it cannot steer this one.
        if (manualSubtitleSelection?.source != identity) {
            manualSubtitleSelection = null
        }
        val manual = manualSubtitleSelection
        // Primary subtitle: a manual choice if one is still valid, otherwise the first track
        // matching the preferred language.
        val primary = manual?.let { choice ->
            val chosen = choice.track
            // A manual "disabled" choice stays DISABLED. Otherwise the track is matched by
            // subtitle identity key first, then by SubtitleSettings.resolveSubtitleTrack.
            if (chosen.id != "disabled") {
                // For a manual track, a track whose resolved request equals the stored identity
                // key wins, so it is found again even when its position in the list has changed.
                tracks.firstOrNull { track ->
                    val key = choice.identity
                    key != null && playback?.resolveSubtitleRequest(track) == key
                } ?: SubtitleSettings.resolveSubtitleTrack(chosen, tracks)
            } else {
                PlayerSubtitleTrack.DISABLED
            }
        } ?: run {
            // Without a manual choice, the preferred language is looked up with the device's first
            // locale language as the automatic fallback.
            val language = SubtitleSettings.getPreferredLanguage(activity, false)
            val systemLanguage = activity.resources.configuration.locales.get(0).language
            SubtitleSettings.findTrackForLanguage(tracks, language, automaticLanguage = systemLanguage)
        }
        if (primary != null) {
            val current = currentSubtitleTrack()
            // The same track is not reselected, except DISABLED, which is always applied again;
            // for example, current id "3" and primary id "3" means no call.
            val target = primary.takeUnless { it.id == current?.id && it.id != "disabled" }
            if (target != null) {
                selectSubtitle(target)
            }
        }
        // A secondary subtitle is handled only when the saved style enables it, and it is picked
        // from tracks without a provider track id.
        if (SubtitleSettings.loadSubtitleStyle(activity).secondaryEnabled) {
            val candidates = tracks.filter { it.providerTrackId == null }
            val language = SubtitleSettings.getPreferredLanguage(activity, true)
            // The current primary track's id is passed along with the language.
            val fallback = SubtitleSettings.findTrackForLanguage(candidates, language, currentSubtitleTrack()?.id)
            val session = playback
            if (session != null) {
                // The controller's last secondary selection counts only when it was made for the
                // current source key.
                val choice = session.lastSubtitleSelection?.takeIf { it.source == session.sourceKey }
                var secondary: PlayerSubtitleTrack? = null
                // Without an earlier choice the language fallback is used. An earlier choice whose
                // track is null leaves secondary null, so the secondary stays off.
                if (choice == null) {
                    secondary = fallback
                } else {
                    val chosen = choice.track
                    if (chosen != null) {
                        secondary = tracks.firstOrNull { track ->
                            val key = choice.identity
                            key != null && session.resolveSubtitleRequest(track) == key
                        } ?: SubtitleSettings.resolveSubtitleTrack(chosen, tracks)
                    }
                }
                // Always called, so a null result turns the secondary subtitle off.
                session.selectSubtitle(secondary, false)
            }
        }
    }

    internal fun onPlaybackError(error: Exception) {
        HMLog.e("PlayerViewModel", "Playback failed", error)
        val message = StringResources.get(R.string.player_playback_failed, error.message)
        val session = analytics.session
        // The stage is "playback" once the analytics session has started, and "prepare" before
        // that, so failures are split by how far the load got.
        failPlayback(message, error = error, stage = if (session != null && session.started) "playback" else "prepare")
    }

    /**
     * Runs an engine callback on the main thread, given that no newer request has started and the
     * same controller is still attached; otherwise the action is dropped.
     */
    internal fun runForSession(generation: Long, session: PlayerController?, action: () -> Any?) {
        viewModelScope.launch(Dispatchers.Main.immediate) {
            if (generation == preparationGeneration && session === playback) {
                action()
            }
        }
    }

    // Tries once to resolve a fresh source after the current one failed; returns true when handled.
    internal suspend fun recoverSource(context: Context, title: String?, position: Double, reason: FailureReason): Boolean {
        val file = playableMedia ?: return false
        // Rejected authentication gets its own single retry. Other failures are retried only once,
        // and only when the failing variant was an ORIGINAL_FILE delivery.
        if (reason != FailureReason.AUTHENTICATION_REJECTED) {
            if (recoveryAttempted) return false
            if (mediaSource?.delivery != DeliveryMode.ORIGINAL_FILE) return false
            recoveryAttempted = true
        } else {
            if (authRetried) return false
            authRetried = true
        }
        // Captured before the suspending call; a newer request invalidates this recovery.
        val generation = preparationGeneration
        val options = PlaybackResourceOptions(position, mediaSource?.resolution)
        val plan = try {
            file.getMetadata(mediaSourceRequest, options, reason)
        } catch (e: Exception) {
            // Cancellation must propagate; any other error just means no fresh plan.
            if (e is CancellationException) throw e
            HMLog.w("PlayerViewModel", "Source recovery failed", e)
            null
        }
        // A newer request has taken over, so true is returned: the caller should not treat the old
        // failure as unhandled.
        if (generation != preparationGeneration) return true
        if (plan != null) {
            val variant = plan.findPlayableVariantOrFallback(options.preferredResolution)
            if (variant != null) {
                // A variant without a playable request leaves recovery unhandled (false).
                val request = variant.firstPlayableRequest() ?: return false
                // The variant and request indices are looked up again so the selection state
                // matches the fresh plan.
                applyResolvedPlan(ResolvedPlanResult(plan, variant, request, plan.variants.indexOf(variant), variant.requests.indexOf(request)))
                sessionLogger.log("source_recovery", "reason=$reason delivery=${variant.delivery}")
                // Restarts at the position the failure happened at.
                startPlayback(context, request, title, position)
                return true
            }
        }
        return false
    }

    internal fun reportCloudFileProgress(file: BaseCloudFile, position: Double, duration: Double) {
        // Sends the report in the background in viewModelScope; the caller does not wait for it.
        viewModelScope.launch {
            file.reportProgress(position, duration)
        }
    }

    /**
     * Once playback is prepared, reports cloud progress every 5 s until the next request starts
     * (a new preparationGeneration ends the loop).
     */
    fun startProgressUpdates() {
        val generation = preparationGeneration
        // Only one loop runs at a time; a second start replaces the first.
        progressUpdatesJob?.cancel()
        progressUpdatesJob = viewModelScope.launch {
            while (generation == preparationGeneration) {
                delay(5000L)
                // Checked again after the delay, so a loop ended by a new request sends nothing
                // more.
                if (generation == preparationGeneration) reportCloudProgress()
            }
        }
    }

    /**
     * Only cloud files report here. Live session values are preferred and the last published
     * state is the fallback. For example, a session position of 0.0 with a state position of 120
     * sends 120. Nothing is sent unless both position and duration are positive.
     */
    internal fun reportCloudProgress() {
        if ((cloudFile ?: playableMedia) !is BaseCloudFile) return
        val session = playback
        val sessionPosition = session?.getEnginePosition()
        val sessionDuration = playback?.let { it.engine?.duration ?: 0.0 }
        val state = playerStateLive.value
        val statePosition = state?.currentPosition
        val stateDuration = state?.duration
        val position = sessionPosition?.takeIf { it > 0.0 } ?: statePosition ?: 0.0
        val duration = sessionDuration?.takeIf { it > 0.0 } ?: stateDuration ?: 0.0
        val progress = if (position > 0.0 && duration > 0.0) position to duration else null
        if (progress != null) {
            val (reportedPosition, reportedDuration) = progress
            // reportPeriodicProgress returns early until the progress reporter has started, so
            // early ticks send nothing.
            reportPeriodicProgress(reportedPosition, reportedDuration)
        }
    }

    fun failPlayback(message: String, retryable: Boolean = false, error: Exception? = null, stage: String = "resolve_url") {
        val logger = sessionLogger
        // The message is logged only when there is no exception; with one, the error carries the
        // details.
        val reason = if (error == null) "message=$message" else ""
        logger.log("failure", "stage=$stage $reason ${logger.positionSummary()}", error)
        logger.active = false
        // Raising the logger's generation means a trace created for the old generation no longer
        // matches it.
        logger.generation += 1L
        val category = if (error != null) AnalyticsSanitizer.categorizeError(error) else "other"
        val session = analytics.session
        // The failure event and the end of the analytics session are recorded once; a session
        // already ended is left alone.
        if (session != null && !session.ended) {
            val params = analytics.sessionProperties + mapOf("stage" to stage, "error_category" to category)
            analytics.recorder(AnalyticsEvent.PLAYBACK_FAILED, params, emptyMap<String, Any>())
            analytics.endPlayback("failure")
        }
        stopCallback?.invoke()
        // Raised so any resolve or recovery still running for the failed request drops its result.
        preparationGeneration += 1L
        val state = PlayerEngineState(PlaybackPhase.FAILED, retryable)
        sessionLogger.onEngineState(state)
        engineState = state
        updateAnalytics()
        // The UI is given the FAILED phase's loading and playing flags together with the message
        // in one state update.
        updateState { it.copy(isLoading = state.phase.isLoading, isPlaying = state.isPlaying, errorMessage = message) }
    }

    /**
     * Entry point for a single file without catalog context. A cloud file goes through playCloudFile
     * instead, which reads the saved position from history.
     */
    suspend fun playFile(context: Context, file: PlayableMedia, title: String?) {
        // Cloud files take their own path, which reads the saved position from history.
        if (file is BaseCloudFile) {
            playCloudFile(context, file, title)
            return
        }
        ensurePlanner(context)
        progressReporter.reset()
        playbackCompleted = false
        // Plain files always start from 0.0 and never offer a resume prompt.
        pendingPosition = 0.0
        clearSourceState(true)
        // Without a path, the object's hash code stands in as the analytics media id.
        val mediaId = file.path ?: file.hashCode().toString()
        analytics.startPlayback(mediaId, file.delivery.value, "video")
        val localFile = file as? DownloadedMediaFile
        val entry = localFile?.serverLink
        val path = localFile?.absolutePath
        offlineReporter = if (localFile != null && entry != null && path != null) {
            val uri = Uri.fromFile(File(path)).toString()
            MediaSourceResolver(entry.itemId, uri, ServerLookup(entry))
        } else {
            null
        }
        playableMedia = file
        cloudFile = null
        mediaItem = null
        fileIndex = 0
        episode = null
        season = null
        episodes = null
        danmuController?.updatePlaybackContext(null, null, null, file, null, title ?: file.title)
        // startSession runs after the media fields are replaced, so the new generation belongs to
        // this file.
        val generation = startSession()
        var speed = 1.0f
        // IPTV files always play at 1.0; other files use the saved speed preference.
        if (file !is IptvMediaFile) {
            speed = PlayerSettings.getPreferences(context).getFloat("playback_speed", 1.0f)
        }
        updateState { it.copy(playbackSpeed = speed, mediaTitle = title ?: file.title) }
        try {
            val resolved = resolvePlan(file, generation = generation)
            val request = resolved?.request
            // resolvePlan suspends; if a newer request started in the meantime, this one stops
            // silently.
            if (generation != preparationGeneration) return
            if (request != null) {
                startPlayback(context, request, title ?: file.title, 0.0)
                scheduleAutoHide()
                return
            }
            failPlayback(StringResources.get(R.string.player_playback_failed_generic))
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            // An error from a request that has been superseded is not reported.
            if (generation != preparationGeneration) return
            failPlayback(StringResources.get(R.string.player_playback_failed, e.message), error = e)
        }
    }

    fun startPlayback(context: Context, request: PlaybackRequest, title: String?, startPosition: Double) {
        val session = playback
        // Without an attached controller there is nothing to load into.
        if (session == null) {
            failPlayback(StringResources.get(R.string.player_playback_failed_generic))
            return
        }
        // A reload rather than new media: the controller is not stopped and its requested engine
        // kind is kept, but a new generation begins.
        val generation = startSession(newMedia = false)
        playbackStarted = false
        cloudProgressJob?.cancel()
        val cloudVideo = (cloudFile ?: playableMedia) as? BaseCloudFile
        if (cloudVideo != null) {
            // The cloud file's playback-start hook runs only if this load is still current when
            // the coroutine starts.
            cloudProgressJob = viewModelScope.launch {
                if (generation == preparationGeneration) {
                    cloudVideo.onPlaybackStarted(context)
                }
            }
        }
        updateState { it.copy(currentPosition = startPosition) }
        // Speed is carried over from the published state, so a speed set before the load still
        // applies.
        session.setPlaybackSpeed(playerStateLive.value?.playbackSpeed ?: 1.0f)
        val variant = mediaSource
        val cloud = cloudFile
        val file = playableMedia
        // Provider streams get no display title. Other sources use the variant's display name,
        // then the cloud file name, then the file's URL.
        val isoTitle = if (variant?.delivery != DeliveryMode.PROVIDER_STREAM) {
            variant?.mediaInfo?.sourceDisplayName ?: if (cloud != null) {
                cloud.name
            } else {
                (file as? BaseCloudFile)?.name ?: file?.url
            }
        } else {
            null
        }
        // The request is wrapped through BluRayIsoPlayback together with the start position and
        // the variant's external subtitles.
        val source = PlaybackSource(BluRayIsoPlayback.request(request, isoTitle), startPosition, mediaSource?.externalSubtitles ?: emptyList())
        val listener = PlaybackListener(this, generation, session, startPosition, context, title)
        val cloudSource = cloudFile ?: playableMedia as? BaseCloudFile
        // The media identity keys subtitle choices and subtitle delay. Cloud files use
        // source|path|size, for example "s1|42|1000". Other media use
        // kind|host|stableId-or-location|revision. The raw URL is the last fallback.
        val identity = cloudSource?.let { listOf(it.playerSource.id, it.path, it.size).joinToString("|") }
            ?: playableMedia?.let { media ->
                val stableId = media.path
                // For example, delivery "d", URL host "h", no path, media host "m" and size2 7
                // give "d|h|m|7".
                listOf(media.delivery.value, Uri.parse(request.url).authority, stableId ?: media.host, media.size2).joinToString("|")
            }
            ?: request.url

        // A released controller cannot be reused.
        if (session.released) {
            throw IllegalStateException("Player has been released")
        }
        // Each load gets its own controller generation; listeners and error handling below check
        // it so events from an earlier load are ignored.
        val loadGeneration = session.generation + 1L
        session.generation = loadGeneration
        // The old listeners are detached before the engine is touched, so stop or release events
        // from the previous load reach no one.
        session.listener = null
        session.engine?.listener = null
        session.loaded = false
        val isExternalStorage = source.request.url.startsWith("content://com.android.externalstorage.documents/")
        // Engine choice: ISO sources always use MPV; otherwise an explicitly requested kind;
        // otherwise content: URIs not from external-storage documents use EXO; everything else
        // uses the default kind.
        val kind = if (BluRayIsoPlayback.isIso(source.request.url)) {
            PlayerEngineKind.MPV
        } else {
            session.requestedEngineKind
                ?: if (source.request.url.startsWith("content:") && !isExternalStorage) {
                    PlayerEngineKind.EXO
                } else {
                    session.defaultEngineKind()
                }
        }
        val logger = session.logger
        // Engine selection is logged only if the logger's generation has not moved since the trace
        // was created.
        val traceGeneration = logger.generation
        val trace = PlayerLogger(logger, traceGeneration)
        session.trace = trace
        if (traceGeneration == logger.generation) {
            logger.logEngineSelected(kind, source)
        }
        session.subtitleTracks = emptyList()
        // Subtitle delay and the last secondary choice are reset only when the identity changes,
        // so a reload of the same source keeps them.
        if (session.sourceKey != identity) {
            session.subtitleDelay = 0.0
            session.lastSubtitleSelection = null
        }
        session.sourceKey = identity
        session.source = source
        session.startPosition = source.startPosition
        session.listener = listener
        session.updateState(PlayerEngineState(PlaybackPhase.PREPARING))
        // Skipped when the controller was released or another load began meanwhile.
        if (!session.released && session.generation == loadGeneration) {
            try {
                val engine: PlayerEngine
                // The same kind reuses the engine after stopping it. A different kind releases the
                // old engine first, with the fields cleared before release, then builds one
                // through the factory.
                if (session.engineKind == kind) {
                    engine = session.engine!!
                    engine.stop()
                } else {
                    val previous = session.engine
                    session.engine = null
                    session.engineKind = null
                    previous?.release()
                    val created = session.engineFactory(kind) as PlayerEngine
                    session.engine = created
                    session.engineKind = kind
                    engine = created
                }
                // The listener is tied to this load's generation, so later engine callbacks can be
                // matched to it.
                engine.listener = EngineEventListener(session, loadGeneration, engine, trace)
                (engine as? PlayerDisplayModeControl)?.setDisplayMode(session.displayMode)
                (engine as? PlayerSubtitleControl)?.setSubtitleStateListener { PositionCheckAction(session, loadGeneration, engine).invoke() }
                (engine as? PlayerSubtitleControl)?.setSubtitleStyle(session.subtitleStyle)
                (engine as? PlayerSubtitleControl)?.setSubtitleDelay(session.subtitleDelay)
                engine.prepare(source)
            } catch (e: Exception) {
                // Preparation errors are handled only if this load is still the current one.
                if (session.generation == loadGeneration) {
                    session.handleEngineError(e)
                }
            }
        }
    }

    fun playNextEpisode(userInitiated: Boolean) {
        if (userInitiated) {
            analytics.trackAction("episodes", "next")
        }
        val list = episodes ?: return
        val current = episode ?: return
        val media = mediaItem ?: return
        val currentId = current.id
        val episodeIds = list.map { it.id }
        // A null or blank current id, or an id not in the list, gives no next episode. In a
        // three-item list, index 2 gives 3, which is not below 3, so nothing plays.
        val nextIndex = if (currentId != null && !currentId.isBlank()) {
            val index = episodeIds.indexOf(currentId)
            if (index >= 0) (index + 1).takeIf { it >= 0 && it < episodeIds.size } else null
        } else {
            null
        }
        if (nextIndex != null) {
            playEpisode(media, list[nextIndex], list)
        }
    }

    /** The episode before the current one in the episode list; at the first episode nothing happens. */
    fun playPreviousEpisode() {
        val list = episodes ?: return
        val media = mediaItem ?: return
        val index = list.indexOfFirst { it.id == episode?.id }
        // indexOfFirst returns -1 when the current episode is not in the list, which also plays
        // nothing.
        if (index > 0) playEpisode(media, list[index - 1], list)
    }

    /** Resumes playback at the user's request; [reason] names the control that asked. */
    fun play(reason: String) {
        playback?.requestPlay()
    }

    /** Pauses playback at the user's request; [reason] names the control that asked. */
    fun pause(reason: String) {
        playback?.requestPause()
    }

    fun stopPlayback() {
        // Progress is saved first, while the engine position and reporter state are still intact.
        saveProgress()
        // A new session stops the controller and invalidates pending requests before the state is
        // cleared.
        startSession()
        jobTracker.cancelJob()
        autoHideController().cancel()
        isScrubbing = false
        playbackCompleted = false
        pendingPosition = null
        recoveryAttempted = false
        authRetried = false
        danmuController?.shutdown()
        clearSourceState(true)
        // The UI is given a fresh default state.
        updateState { PlayerState() }
    }

    fun refreshSubtitles() {
        val session = playback ?: return
        // Without a source key there is no source to match subtitle choices against.
        val identity = session.sourceKey.takeIf { it.isNotEmpty() } ?: return
        val loadGeneration = session.generation
        val generation = preparationGeneration
        subtitleJob?.cancel()
        subtitleJob = viewModelScope.launch {
            val tracks = subtitleTracks()
            // The result is applied only if the controller, its source, its load generation and
            // the request generation are all unchanged after the suspending track refresh.
            if (session === playback && session.sourceKey == identity && session.generation == loadGeneration && generation == preparationGeneration) {
                applySubtitleSelection(tracks)
            }
        }
    }

    fun release() {
        subtitleJob?.cancel()
        subtitleJob = null
        plannerJob?.cancel()
        plannerJob = null
        engineSelection.close()
        cloudProgressJob?.cancel()
        analytics.endPlayback("exit")
        sessionJob?.cancel()
        // Without a controller only the planner needs clearing; analytics and jobs were already
        // stopped above.
        if (playback == null) {
            planner?.clear()
            return
        }
        // Progress is saved before the controller is released, because saveProgress reads its
        // engine.
        saveProgress()
        offlineReporter = null
        jobTracker.cancelJob()
        autoHideController().cancel()
        stopCallback?.invoke()
        // Raised so coroutines still running discard their results after release.
        preparationGeneration += 1L
        val state = PlayerEngineState(PlaybackPhase.IDLE)
        sessionLogger.onEngineState(state)
        engineState = state
        updateAnalytics()
        updateState { it.copy(isLoading = state.phase.isLoading, isPlaying = state.isPlaying, errorMessage = null) }
        playback?.release()
        danmuController?.shutdown()
        clearSourceState(true)
        playbackCompleted = false
        pendingPosition = null
        // The controller and activity references are dropped last, after everything that uses them
        // has run.
        playback = null
        activity = null
    }

    fun switchSource(resolution: VideoResolution?, selection: ResourceSelection) {
        val file = playableMedia ?: (cloudFile as? PlayableMedia) ?: return
        val activity = activity ?: return
        val position = currentPosition()
        // currentPosition reports this position until the reloaded source confirms its own.
        pendingPosition = position
        val title = cloudFile?.name ?: playableMedia?.title ?: mediaItem?.title
        switchingSource = true
        // A reload (newMedia = false), so the controller is not stopped first.
        val generation = startSession(newMedia = false)
        viewModelScope.launch {
            try {
                val resolved = resolvePlan(file, selection, resolution, generation, position)
                val request = resolved?.request
                // A newer request made during resolution wins; this one ends quietly.
                if (generation != preparationGeneration) return@launch
                if (request != null) {
                    startPlayback(activity, request, title, position)
                } else {
                    failPlayback(StringResources.get(R.string.player_playback_failed_generic))
                }
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                if (generation == preparationGeneration) {
                    failPlayback(StringResources.get(R.string.player_playback_failed, e.message), error = e)
                }
            }
        }
    }

    // Final progress report when playback of the current item ends.
    fun saveProgress() {
        val session = playback
        // Position fallback order: the engine's finite positive position, then the published
        // state's, then 0.0. Duration follows the same order.
        val position = session?.getEnginePosition()?.takeIf { it.isFinite() && it > 0.0 }
            ?: playerStateLive.value?.currentPosition?.takeIf { it.isFinite() && it > 0.0 }
            ?: 0.0
        val duration = playback?.let { (it.engine?.duration ?: 0.0).takeIf { value -> value.isFinite() && value > 0.0 } }
            ?: playerStateLive.value?.duration?.takeIf { it.isFinite() && it > 0.0 }
            ?: 0.0
        val context = playbackContext()
        val saveCloud = ::reportCloudFileProgress
        val reporter = progressReporter
        // started and the media source id are captured before reset, because the stop reports below
        // depend on them.
        val started = reporter.isStarted
        val playSessionId = reporter.lastMediaId
        // The reporter is reset before any stop report is sent, so a later call cannot send the
        // stop twice.
        reporter.reset()
        val safePosition = PlaybackReporter.sanitizeSeconds(position)
        val safeDuration = PlaybackReporter.sanitizeSeconds(duration)
        val hasProgress = safePosition > 0.0 && safeDuration > 0.0
        val episode = context.episode
        val media = context.media
        // Nothing started and no progress: a non-Emby server still gets a stop without a position,
        // and Emby gets nothing.
        if (!started && !hasProgress) {
            val server = media?.let { PlaybackReporter.resolvePlaybackPair(it, episode) }
            if (server != null && server.first.serverType != ServerType.EMBY) {
                val (ref, itemId) = server
                reporter.scope.launch(start = CoroutineStart.UNDISPATCHED) {
                    reporter.reportStop(ref, itemId)
                }
            }
        } else {
            // Cloud files report through reportCloudFileProgress, only with real progress.
            val cloud = context.cloudFile
            // Cloud files skip all server reporting.
            if (cloud != null) {
                if (hasProgress) {
                    saveCloud(cloud, safePosition, safeDuration)
                }
            } else if (media != null) {
                val server = PlaybackReporter.resolvePlaybackPair(media, episode)
                // The Emby stop carries the play session id captured above.
                // Once sent (onStop, then release), the reporter is reset and it is not sent again.
                if (server != null && server.first.serverType == ServerType.EMBY) {
                    val (ref, itemId) = server
                    // The Emby stop is sent only if playback had started, since it carries that
                    // play session.
                    if (started) reporter.scope.launch(start = CoroutineStart.UNDISPATCHED) {
                        reporter.reportEmbyStop(ref, itemId, safePosition, playSessionId)
                    }
                } else if (server != null) {
                    val (ref, itemId) = server
                    reporter.scope.launch(start = CoroutineStart.UNDISPATCHED) {
                        reporter.reportStop(ref, itemId, safePosition)
                    }
                } else if (hasProgress || started) {
                    if (media.isTvSeries && episode != null) {
                        episode.reportStopped(safePosition, safeDuration)
                    } else if (media.isMovie) {
                        media.reportStopped(safePosition, safeDuration)
                    }
                }
                // With real progress, the position is also synced through the reporter's own
                // coroutine.
                if (hasProgress) {
                    reporter.scope.launch {
                        reporter.syncProgress(context, safePosition, safeDuration)
                    }
                }
            }
        }
        // Offline playback is also reported with send(true) and a stop at the final position.
        val offline = context.offlineReporter
        if (offline != null) {
            MediaSourceResolver.scope.launch(start = CoroutineStart.UNDISPATCHED) {
                offline.send(true) { offline.reportStopped(it, safePosition) }
            }
        }
    }

    fun reportProgress() {
        val position = playback?.getEnginePosition() ?: 0.0
        var duration = 0.0
        val engine = playback?.engine
        if (engine != null) {
            duration = engine.duration
        }
        progressReporter.reportProgress(playbackContext(), position, duration, false, ::reportCloudFileProgress)
    }

    fun reportPeriodicProgress(position: Double, duration: Double) {
        val context = playbackContext()
        val saveCloud = ::reportCloudFileProgress
        val reporter = progressReporter
        // Nothing is sent before the reporter has started.
        if (!reporter.isStarted) return
        val safePosition = PlaybackReporter.sanitizeSeconds(position)
        val safeDuration = PlaybackReporter.sanitizeSeconds(duration)
        val media = context.media
        val episode = context.episode
        val server = media?.let { PlaybackReporter.resolvePlaybackPair(it, episode) }
        val cloud = context.cloudFile
        // Emby receives progress with the current play session id, but only when no cloud file is
        // playing.
        if (cloud == null && server != null && server.first.serverType == ServerType.EMBY) {
            val (ref, itemId) = server
            val playSessionId = reporter.lastMediaId
            reporter.scope.launch {
                reporter.reportEmbyProgress(ref, itemId, safePosition, playSessionId)
            }
        } else {
            // Otherwise the report goes to the cloud file, the episode, or the movie item, in that
            // order.
            if (cloud != null) {
                saveCloud(cloud, safePosition, safeDuration)
            } else if (media != null && media.isTvSeries && episode != null) {
                episode.reportProgress(safePosition, safeDuration)
            } else if (media != null && media.isMovie) {
                media.reportProgress(safePosition, safeDuration)
            }
        }
        val offline = context.offlineReporter
        if (offline != null) {
            MediaSourceResolver.scope.launch(start = CoroutineStart.UNDISPATCHED) {
                // The offline reporter receives a checkpoint with send(false), unlike the stop
                // saveProgress sends.
                offline.send(false) { offline.reportCheckpoint(it, safePosition) }
            }
        }
    }

    suspend fun resolvePlan(
        file: PlayableMedia,
        selection: ResourceSelection = ResourceSelection.DEFAULT,
        resolution: VideoResolution? = null,
        generation: Long,
        startPosition: Double = 0.0
    ): ResolvedPlanResult? {
        // A trace exists only while the generation is current.
        val trace = PlayerLogger(sessionLogger, sessionLogger.generation).takeIf { generation == preparationGeneration }
        if (trace != null) {
            val sourceType = file.delivery.value
            val value = file.path ?: file.host ?: ""
            // The log carries a SHA-256 hex digest of the path, or of the host if there is no
            // path, rather than the value itself.
            val digest = MessageDigest.getInstance("SHA-256").digest(value.toByteArray(Charsets.UTF_8))
            trace.log("resolve_begin", "source_type=$sourceType file=${digest.asList().joinToString("") { "%02x".format(it) }}")
        }
        val plan = file.resolveUrls(selection, PlaybackResourceOptions(startPosition, resolution))
        // resolveUrls suspends; a superseded request returns null without touching state.
        if (generation != preparationGeneration) return null
        if (trace != null) {
            val requestCount = plan.variants.sumOf { it.requests.size }
            trace.log("resolve_result", "variants=${plan.variants.size} requests=$requestCount")
        }
        // With a resolution, variant choice runs: the exact playable match, then any variant with
        // the same resolution id and a playable request, then the plan's fallback.
        val variant = if (resolution != null) {
            plan.findPlayableVariant(resolution)
                ?: plan.variants.firstOrNull { it.resolution.resolutionId == resolution.resolutionId && it.firstPlayableRequest() != null }
                ?: plan.findPlayableVariantOrFallback(resolution)
        } else {
            plan.findPlayableVariantOrFallback(null)
        }
        if (variant != null) {
            val request = variant.firstPlayableRequest()
            if (request != null) {
                val variantIndex = plan.variants.indexOf(variant)
                val requestIndex = variant.requests.indexOf(request)
                // The selection is recorded only once a playable request exists, so a failed
                // resolve keeps the previous one.
                mediaSourceRequest = selection
                val result = ResolvedPlanResult(plan, variant, request, variantIndex, requestIndex)
                applyResolvedPlan(result)
                return result
            }
        }
        return null
    }

    // Feeds playback start, engagement and buffering time into the analytics session.
    fun updateAnalytics() {
        // Scrubbing counts as loading, not playing.
        val playing = engineState.isPlaying && !isScrubbing
        val presented = engineState.isPresented
        val loading = engineState.phase.isLoading || isScrubbing
        val session = analytics.session ?: return
        val now = analytics.clock().toDouble()
        val events: List<AnalyticsEvent>
        if (session.ended) {
            events = emptyList()
        } else {
            val list = ArrayList<AnalyticsEvent>()
            val last = session.lastTick
            if (last != null) {
                val delta = now - last.toDouble()
                // Only gaps from 0 to 5 between ticks are counted. For example, ticks at 10.0 and
                // 12.5 while playing add 2.5 played seconds, but a next tick at 20.0 adds nothing.
                if (0.0 <= delta && delta <= 5.0) {
                    // Played time needs the previous tick and this one both to be playing,
                    // presented and not loading.
                    if (session.wasPlaying && playing && presented && !loading) {
                        session.playedSeconds += delta
                    }
                    // Buffering is counted only after playback has started, so startup loading is
                    // not counted.
                    if (session.started && session.wasLoading && loading) {
                        session.bufferingSeconds += delta
                    }
                }
            }
            // The start event fires once, on the first tick that is playing, presented and not
            // loading.
            if (!session.started && playing && presented && !loading) {
                session.started = true
                list.add(AnalyticsEvent.PLAYBACK_STARTED)
            }
            // Engagement fires once, when played time reaches 60 seconds.
            if (session.started && !session.engaged && session.playedSeconds >= 60.0) {
                session.engaged = true
                list.add(AnalyticsEvent.PLAYBACK_ENGAGED)
            }
            session.lastTick = now
            session.wasPlaying = playing && presented && !loading
            session.wasLoading = loading
            events = list
        }
        for (event in events) {
            val params = mutableMapOf<String, Any>("played_seconds" to session.playedSeconds)
            if (event == AnalyticsEvent.PLAYBACK_STARTED) {
                // Startup time is the difference from the session start, clamped at 0 and
                // multiplied by 1000.
                params["startup_ms"] = (now - session.startedAt).coerceAtLeast(0.0) * 1000
            }
            analytics.recorder(event, analytics.sessionProperties, params)
        }
    }

    fun scheduleAutoHide() {
        autoHideController().schedule()
    }

    fun setSourceSwitchingLocked(locked: Boolean) {
        if (sourceSwitchingLocked == locked) return
        sourceSwitchingLocked = locked
        // Assigning the value again makes observers re-read the state so the new lock takes
        // effect.
        folderSelectionLive.value = folderSelectionLive.value ?: PlayerPlayableResourceState.EMPTY
    }

    fun setPlaybackSpeed(speed: Float) {
        // Non-finite and non-positive speeds are ignored.
        if (!speed.isFinite() || speed <= 0f) return
        val session = playback
        val generation = preparationGeneration
        val requestId = ++speedRequestCounter
        // The published state changes even without a controller; startPlayback later reads the
        // speed from it.
        updateState { it.copy(playbackSpeed = speed) }
        if (requestId == speedRequestCounter && generation == preparationGeneration && playback === session && session != null) {
            session.setPlaybackSpeed(speed)
        }
    }

    fun selectProviderTrack(audioTrackId: String?, subtitleTrackId: String?) {
        // Provider track changes need a re-resolve, so they apply only to provider streams, and
        // only a different selection triggers switchSource at the same resolution.
        if (mediaSource?.delivery != DeliveryMode.PROVIDER_STREAM) return
        val selection = ResourceSelection(audioTrackId, subtitleTrackId)
        if (selection != mediaSourceRequest) {
            switchSource(mediaSource?.resolution, selection)
        }
    }

    fun playEpisode(media: MediaItem, episode: Episode, episodes: List<Episode>) {
        // Pending extras are cancelled and the current episode's progress is saved before the
        // controller stops.
        planner?.extras?.cancel()
        saveProgress()
        jobTracker.cancelJob()
        playback?.stop()
        this.episode = episode
        episodeChangeHandler?.invoke(media, episode)
        // The load runs asynchronously with the existing season, file index 0, no resolution and
        // no handoff; without an activity nothing happens.
        viewModelScope.launch {
            val activity = activity ?: return@launch
            playMedia(activity, media, season, episode, episodes, 0, null, false, null)
        }
    }

    /** Plays episode from the current media's episode list, or on its own when there is none. */
    fun selectEpisode(episode: Episode) {
        val media = mediaItem ?: return
        analytics.trackAction("episodes")
        playEpisode(media, episode, episodes ?: listOf(episode))
    }

    /** A gesture seek has ended: scrubbing stops and the controls hide again after the delay. */
    fun notifySeekFinished() {
        isScrubbing = false
        updateAnalytics()
        scheduleAutoHide()
    }

    /** A double-tap seek has ended (the same as any gesture seek). */
    fun onGestureSeekDone() = notifySeekFinished()

    /** Hides the controls; what the auto-hide timer runs once its delay passes. */
    fun hideControls() = updateState { it.copy(isControlsVisible = false) }

    /**
     * Showing the controls starts the hide timer; hiding them cancels it.
     */
    fun toggleController() {
        val visible = playerStateLive.value?.isControlsVisible ?: false
        updateState { it.copy(isControlsVisible = !visible) }
        if (!visible) {
            scheduleAutoHide()
            return
        }
        autoHideController().cancel()
    }

    fun updateState(transform: (PlayerState) -> PlayerState) {
        // The transform runs on the value current when it is applied, so queued updates build on
        // each other.
        val apply = { playerStateLive.value = transform(playerStateLive.value ?: PlayerState()) }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            apply()
            return
        }
        // Off the main thread, the update is posted to the main dispatcher.
        viewModelScope.launch(Dispatchers.Main.immediate) { apply() }
    }

    internal fun applyResolvedPlan(result: ResolvedPlanResult) {
        val plan = result.plan
        resourcePlan = plan
        val variant = result.variant
        mediaSource = variant
        val variantIndex = result.variantIndex
        selectedSourceIndex = variantIndex
        val requestIndex = result.requestIndex
        selectedRequestIndex = requestIndex
        // Resolutions of variants that have a playable request, without duplicates, feed the
        // source menu.
        sourcesLive.postValue(plan.variants.filter { it.firstPlayableRequest() != null }.map { it.resolution }.distinct())
        val media = mediaItem
        val resolution = variant.resolution
        // Without a catalog item, the options come straight from the plan's variants (direct
        // mode).
        if (media == null) {
            val planner = planner
            if (planner != null) {
                // Raising the planner's generation makes any actor or extras load for older media
                // stale.
                val generation = ++planner.generation
                planner.actorsJob?.cancel()
                planner.extrasJob?.cancel()
                planner.extras.clear()
                planner.media = null
                planner.season = null
                planner.episode = null
                planner.episodes = null
                planner.pendingSelection = null
                planner.catalogKey = null
                planner.actor = null
                planner.resourceOptions = emptyList()
                planner.files = emptyList()
                planner.snapshot = null
                planner.directMode = true
                planner.fileIndex = 0
                planner.resolution = resolution
                if (generation == planner.generation) {
                    // One option per resolution id among the playable variants, with id "direct|"
                    // plus the resolution id; two playable variants with the same resolution id
                    // give one option.
                    val options = plan.variants
                        .filter { it.firstPlayableRequest() != null }
                        .distinctBy { it.resolution.resolutionId }
                        .map { candidate ->
                            val label = candidate.resolution.localizedName(planner.application)
                            PlayerPlayableResourceOption("direct|${candidate.resolution.resolutionId}", label, controlTitle = label, resolution = candidate.resolution)
                        }
                    // The playing resolution is selected if it has an option; otherwise the first
                    // option is.
                    val preferred = resolution?.let { "direct|${it.resolutionId}" }?.takeIf { id -> options.any { it.id == id } }
                    val selectedId = preferred ?: options.firstOrNull()?.id
                    planner.state.value = PlayerPlayableResourceState(options, selectedId, false)
                }
            } else {
                // Without a planner, labels use the activity when one is attached, else the
                // resolution's name, and the state is posted straight to folderSelectionLive.
                val options = plan.variants
                    .filter { it.firstPlayableRequest() != null }
                    .distinctBy { it.resolution.resolutionId }
                    .map { candidate ->
                        val label = activity?.let { candidate.resolution.localizedName(it) } ?: candidate.resolution.name
                        PlayerPlayableResourceOption("direct|${candidate.resolution.resolutionId}", label, controlTitle = label, resolution = candidate.resolution)
                    }
                val preferred = "direct|${resolution.resolutionId}".takeIf { id -> options.any { it.id == id } }
                val selectedId = preferred ?: options.firstOrNull()?.id
                folderSelectionLive.postValue(PlayerPlayableResourceState(options, selectedId, false))
            }
        } else {
            // With a catalog item, the planner updates its options for this file and variant.
            planner?.updateForVariant(fileIndex, resolution, plan)
        }
        val requestDescription = PlaybackRequestSummary.describeRequest(result.request)
        val delivery = variant.delivery
        sessionLogger.log("resource_selected", "variant=$variantIndex candidate=$requestIndex delivery=$delivery $requestDescription")
        HMLog.d("PlayerViewModel", "Resolved playback plan: variants=${plan.variants.size}, resolution=${resolution.resolutionId}, delivery=$delivery")
    }

    fun selectSubtitle(track: PlayerSubtitleTrack) {
        val params = mapOf("value" to if (track.id == PlayerSubtitleTrack.DISABLED.id) "off" else "selected")
        analytics.trackAction("subtitle", values = params)
        val providerTrackId = track.providerTrackId
        // Provider subtitles are chosen by re-resolving with the current audio selection, not
        // through the engine.
        if (providerTrackId != null) {
            selectProviderTrack(mediaSourceRequest.audioTrackId, providerTrackId)
            return
        }
        val session = playback ?: return
        session.logger.log(
            "subtitle_selection",
            "index=${track.trackIndex} disabled=${track.id == PlayerSubtitleTrack.DISABLED.id} external=${track.url != null}"
        )
        // If the chosen track is the current secondary subtitle, the secondary slot is cleared
        // first.
        if (track.id == session.getSecondarySubtitle()?.id) {
            session.selectSubtitle(null, true)
        }
        session.engine?.selectSubtitleTrack(track)
        session.onTracksChanged?.invoke()
    }

    fun attach(activity: AppCompatActivity, player: PlayerController) {
        playback = player
        // The controller logs into this view model's session logger, so its traces share request
        // generations with the view model.
        player.logger = sessionLogger
        this.activity = activity
        ensurePlanner(activity)
        // Only one subtitle-track collector runs; a new attach replaces the old one.
        sessionJob?.cancel()
        sessionJob = viewModelScope.launch {
            player.subtitleTracksFlow.collect { tracks -> applySubtitleSelection(tracks) }
        }
        // The danmu controller is created once and survives re-attaching, with its state posted to
        // danmuState.
        if (danmuController == null) {
            danmuController = DanmuController(activity.applicationContext, viewModelScope) { danmuState.postValue(it) }
        }
    }

    /** External danmu is offered once the danmu layer exists and a provider with an API address is set. */
    fun supportsExternalDanmu(): Boolean {
        val controller = danmuController ?: return false
        return !DanmuProviderStore.getSelectedProvider(controller.context)?.normalizedApiUrl.isNullOrBlank()
    }

    /** The danmu layer's controller and the playback analytics, under the names the danmu menu uses. */
    val danmuOverlay: DanmuController? get() = danmuController
    internal val featureTracker: PlaybackTracker get() = analytics

    /**
     * Each token is a new object, so releaseToken removes exactly the one handed out; holding any
     * token keeps the controls from auto-hiding.
     */
    fun acquireToken(): Any {
        val token = Any()
        tokens.add(token)
        autoHideController().cancel()
        return token
    }

    // Starts a new request generation; pending results of older generations are ignored.
    fun startSession(newMedia: Boolean = true, keepPaused: Boolean = false): Long {
        // Any pending engine selection or install is closed before a new request starts.
        engineSelection.close()
        // New media stops the controller and clears the requested engine kind; playIntent then
        // follows keepPaused, for example false when a handoff starts paused.
        if (newMedia) {
            val session = playback
            if (session != null) {
                session.stop()
                session.requestedEngineKind = null
                if (!session.released) {
                    session.playIntent = !keepPaused
                }
            }
        }
        stopCallback?.invoke()
        val generation = ++preparationGeneration
        positionConfirmed = false
        val logger = sessionLogger
        val reason = if (newMedia) "new_media" else "reload"
        // The logger's generation and timestamps are reset so timings restart with this request.
        logger.generation += 1L
        logger.requestId = generation
        val now = logger.clock()
        logger.startedAtMs = now
        logger.phaseStartedAtMs = now
        logger.lastProgressAtMs = now
        logger.lastReportAtMs = now
        logger.lastStateChangeAtMs = now
        logger.loaded = false
        logger.presented = false
        logger.active = true
        logger.ended = false
        logger.log("request_begin", "reason=$reason")
        val state = PlayerEngineState(PlaybackPhase.PREPARING)
        sessionLogger.onEngineState(state)
        engineState = state
        updateAnalytics()
        updateState { it.copy(isLoading = state.phase.isLoading, isPlaying = state.isPlaying, errorMessage = null) }
        // The caller keeps this value and compares it after each suspension.
        return preparationGeneration
    }

    /**
     * Precedence: an unconfirmed pendingPosition, then a positive engine position, then the
     * published state. The result is floored, so 12.7 gives 12.0, and a pending 300.0 wins before
     * confirmation.
     */
    fun currentPosition(): Double {
        val sessionPosition = playback?.getEnginePosition()?.takeIf { it.isFinite() && it > 0.0 }
        var position = playerStateLive.value?.currentPosition?.takeIf { it.isFinite() && it >= 0.0 } ?: 0.0
        if (sessionPosition != null) {
            position = sessionPosition
        }
        val pending = pendingPosition
        if (!positionConfirmed && pending != null) {
            position = pending
        }
        if (position.isFinite()) {
            return floor(position).coerceAtLeast(0.0)
        }
        return 0.0
    }

    /**
     * Resets the resolved plan and selection; with clearResources the planner and folder options
     * are cleared too, while playMedia passes false and resets the planner itself.
     */
    fun clearSourceState(clearResources: Boolean) {
        resourcePlan = null
        mediaSource = null
        mediaSourceRequest = ResourceSelection.DEFAULT
        selectedSourceIndex = -1
        selectedRequestIndex = -1
        sourcesLive.postValue(emptyList())
        if (clearResources) {
            planner?.clear()
            folderSelectionLive.postValue(PlayerPlayableResourceState.EMPTY)
        }
    }

    /**
     * A snapshot of the current media fields, which progress reporting reads in one piece.
     */
    fun playbackContext(): PlaybackSessionContext =
        PlaybackSessionContext(mediaItem, episode, playableMedia, cloudFile, offlineReporter)

    override fun onCleared() {
        release()
    }

    fun releaseToken(token: Any) {
        tokens.remove(token)
        // Releasing a token always reschedules auto-hide, though it fires only once no tokens are
        // held.
        scheduleAutoHide()
    }

    fun ensurePlanner(context: Context?): PlaybackPlanner? {
        // At most one planner exists; without an Application context none is created and null is
        // returned.
        planner?.let { return it }
        val application = context?.applicationContext as? Application ?: return null
        val created = PlaybackPlanner(application, viewModelScope)
        planner = created
        plannerJob?.cancel()
        plannerJob = viewModelScope.launch {
            created.state.collect { state -> folderSelectionLive.value = state }
        }
        return created
    }

    fun audioTracks(): List<PlayerAudioTrack> {
        val session = playback
        val engineTracks = session?.let { it.engine?.audioTracks ?: emptyList() }
        // Audio tracks are reported as available when either the engine or the provider variant
        // has any.
        if ((engineTracks ?: emptyList()).isEmpty()) {
            if (!(mediaSource?.audioTracks ?: emptyList()).isEmpty()) {
                analytics.trackFeatureAvailable("audio_track")
            }
        } else {
            analytics.trackFeatureAvailable("audio_track")
        }
        val providerTracks = mediaSource?.audioTracks ?: emptyList()
        if (providerTracks.isNotEmpty()) {
            val selectedId = mediaSource?.selectedAudioTrackId ?: mediaSourceRequest.audioTrackId
            // Provider tracks take precedence. A track is selected when its id matches, or when no
            // id is selected and it is the default.
            return providerTracks.map { providerAudioTrack(it, it.id == selectedId || selectedId == null && it.isDefault) }
        }
        return playback?.let { it.engine?.audioTracks ?: emptyList() } ?: emptyList()
    }

    fun autoHideController(): AutoHideController = autoHide.value

    fun currentAudioTrack(): PlayerAudioTrack? {
        val tracks = mediaSource?.audioTracks ?: emptyList()
        if (tracks.isNotEmpty()) {
            val selectedId = mediaSource?.selectedAudioTrackId ?: mediaSourceRequest.audioTrackId
            // Fallback chain: the selected id, then the default track, then the first track.
            val track = tracks.firstOrNull { it.id == selectedId } ?: tracks.firstOrNull { it.isDefault } ?: tracks.first()
            return providerAudioTrack(track, true)
        }
        return playback?.engine?.currentAudioTrack
    }

    fun currentSubtitleTrack(): PlayerSubtitleTrack? {
        val tracks = mediaSource?.subtitleTracks ?: emptyList()
        if (tracks.isNotEmpty()) {
            val selectedId = mediaSource?.selectedSubtitleTrackId ?: mediaSourceRequest.subtitleTrackId
            // Same chain as for audio: the selected id, then the default, then the first provider
            // track.
            val track = tracks.firstOrNull { it.id == selectedId } ?: tracks.firstOrNull { it.isDefault } ?: tracks.first()
            return providerSubtitleTrack(track)
        }
        return playback?.engine?.currentSubtitleTrack
    }

    fun canSwitchSource(): Boolean {
        // Switching is off while locked; otherwise it needs switchable planner options or more
        // than one distinct source resolution.
        if (sourceSwitchingLocked) return false
        val state = folderSelectionLive.value
        if (state == null || !state.hasSwitchableOptions) {
            if ((sourcesLive.value ?: emptyList()).size <= 1) {
                return false
            }
        }
        return true
    }

    suspend fun subtitleTracks(): List<PlayerSubtitleTrack> {
        // refreshSubtitleTracks suspends; the engine's tracks are merged with the provider's
        // below.
        val sessionTracks = playback?.refreshSubtitleTracks() ?: emptyList()
        val providerTracks = (mediaSource?.subtitleTracks ?: emptyList()).map { providerSubtitleTrack(it) }
        if (providerTracks.isEmpty()) {
            if (sessionTracks.any { it.id != PlayerSubtitleTrack.DISABLED.id }) {
                analytics.trackFeatureAvailable("subtitle")
            }
        } else {
            analytics.trackFeatureAvailable("subtitle")
        }
        val withDisabled = listOf(PlayerSubtitleTrack.DISABLED) + providerTracks
        val merged = withDisabled + sessionTracks.filter { it.id != PlayerSubtitleTrack.DISABLED.id }
        // Order is DISABLED, provider tracks, then engine tracks. Deduplication by URL, else id,
        // keeps the first entry, so a provider track wins over an engine track with the same URL.
        return merged.distinctBy { it.url ?: it.id }
    }

    /**
     * Cross-source handoff: plays variant's file at index from the source choice picked. The
     * planner keeps choice as the source now playing, and as the choice behind its primary option.
     */
    internal suspend fun playHandoff(
        activity: AppCompatActivity,
        variant: MediaVariant,
        index: Int,
        choice: DetailPlayableChoice,
        handoff: PlayerPlaybackHandoff
    ) {
        ensurePlanner(activity)?.let { planner ->
            planner.sourceOverride = choice
            planner.primaryChoices = listOf(
                choice.copy(id = "primary|" + choice.fileIndex + "|" + choice.resolution.resolutionId, isExternal = false)
            )
        }
        playMedia(activity, variant.media, variant.selection, variant.episode, variant.variants, index, choice.resolution, false, handoff)
    }

    internal suspend fun playMedia(
        activity: AppCompatActivity,
        media: MediaItem?,
        season: ActorMediaSelection?,
        episode: Episode?,
        episodes: List<Episode>?,
        fileIndex: Int?,
        resolution: VideoResolution?,
        startFromBeginning: Boolean,
        handoff: PlayerPlaybackHandoff?
    ) {
        val planner = ensurePlanner(activity)
        var startPosition = 0.0
        // A handoff position that is not finite becomes 0.0, and a negative one is clamped to 0.0.
        val handoffPosition = handoff?.let { val position = it.startTimeSec; if (position.isFinite()) position.coerceAtLeast(0.0) else 0.0 }
        val handoffPaused = handoff != null && handoff.startPaused
        // A handoff supplies an explicit start position and its paused flag; without one there is
        // no explicit start, and startFromBeginning is passed on.
        val startup = if (handoffPosition != null && handoffPosition.isFinite()) {
            StartupPlan(handoffPosition.coerceAtLeast(0.0), true, true, handoffPaused)
        } else {
            StartupPlan(null, startFromBeginning, false, false)
        }
        // Source type for analytics only: the Emby client's server type, "plex", the registered
        // source's type, or "unknown".
        val sourceType = when (media) {
            is EmbyMediaWrapper -> media.createEmbyClient().serverType.value
            is PlexMediaWrapper -> "plex"
            is MelreLioHomeMedia -> {
                val sources = MediaSourceService.getInstance(AppGlobal.instance).sources.value
                sources.firstOrNull { it.id == media.sourceId }?.type ?: "unknown"
            }
            else -> "unknown"
        }
        // The media's hash code and the episode id together make the analytics media id.
        analytics.startPlayback("${media?.hashCode()}:${episode?.id}", sourceType, "video")
        progressReporter.reset()
        playbackCompleted = false
        recoveryAttempted = false
        authRetried = false
        offlineReporter = null
        mediaItem = media
        playableMedia = null
        cloudFile = null
        this.episode = episode
        this.season = season
        this.episodes = episodes
        // The next-episode button shows while the list holds an episode after this one (playNextEpisode's rule).
        val listed = episodes.orEmpty().indexOfFirst { !episode?.id.isNullOrBlank() && it.id == episode?.id }
        (activity as? PlayerActivity)?.controls?.let { RootClickListener(0, it).invoke(listed >= 0 && listed + 1 < episodes.orEmpty().size) }
        // A null or negative file index becomes 0.
        val index = (fileIndex ?: 0).coerceAtLeast(0)
        this.fileIndex = index
        // A handoff with a non-empty resource snapshot fills the planner at once, so its options
        // show before resolving; without a handoff only the source selection is cleared.
        if (handoff != null) {
            val snapshot = handoff.resourceSnapshot
            if (planner != null && snapshot != null) {
                val options = snapshot.options
                if (options.isNotEmpty()) {
                    planner.media = media
                    planner.season = season
                    planner.episode = episode
                    planner.episodes = episodes
                    planner.catalogKey = CatalogKeys.keyOf(media, season, episode)
                    planner.actor = media?.let { ActorIdCodec.buildIdentity(it) } ?: handoff.workIdentity
                    planner.fileIndex = index.coerceAtLeast(0)
                    planner.resolution = resolution
                    planner.snapshot = snapshot
                    planner.state.value = PlayerPlayableResourceState(options, snapshot.selectedId, snapshot.showsSource)
                }
            }
        } else {
            clearSourceState(false)
        }
        danmuController?.updatePlaybackContext(media, season, episode, null, null, media?.title)
        // The new session keeps the controller paused if the handoff asked for that.
        val generation = startSession(true, startup.shouldPauseAfterLoad)
        val speed = handoff?.playbackSpeed ?: PlayerSettings.getPreferences(activity).getFloat("playback_speed", 1.0f)
        val plannedPosition = startup.explicitStartTimeSec
        // An explicit start wins; otherwise saved history supplies the position, unless the
        // startup plan skips it.
        if (plannedPosition != null) {
            startPosition = plannedPosition
        } else if (!startup.skipsContinuePlaybackHistory) {
            if (media != null && media.isTvSeries && episode != null) {
                val resume = computeProgress(media, episode, null, false, null)
                if (resume != null) {
                    startPosition = resume.positionSeconds
                }
            } else if (media != null && media.isMovie) {
                val resume = computeProgress(media, null, null, false, null)
                if (resume != null) {
                    startPosition = resume.positionSeconds
                }
            }
        }
        // A saved position is offered first: resume it (the countdown's choice) or start over.
        if (plannedPosition == null && startPosition > 0.0) {
            val choice = (activity as? PlayerActivity)?.awaitResumeDecision(startPosition)
            if (generation != preparationGeneration) return
            if (choice == CountdownResult.RESTART) startPosition = 0.0
        }
        pendingPosition = startPosition
        val initialPosition = startPosition
        updateState { it.copy(currentPosition = initialPosition, playbackSpeed = speed) }
        if (media != null) updateState(MediaTitleSpeedUpdater(speed, null, media))
        if (media != null && planner != null) {
            val handoffActor: ActorEntry? = handoff?.workIdentity
            val snapshot = handoff?.resourceSnapshot
            // Raising the planner's generation makes loads still running for earlier media stale.
            val loadGeneration = ++planner.generation
            planner.actorsJob?.cancel()
            planner.extrasJob?.cancel()
            val previousActorId = planner.actor?.id
            val nextActor = ActorIdCodec.buildIdentity(media) ?: handoffActor
            // Extras are kept only when the actor stays the same and no snapshot arrives; a new
            // actor or a snapshot clears them.
            if (previousActorId == null || previousActorId != nextActor?.id || snapshot != null) {
                planner.extras.clear()
            }
            planner.media = media
            planner.season = season
            planner.episode = episode
            planner.episodes = episodes
            planner.pendingSelection = null
            planner.resourceOptions = emptyList()
            // Series take the episode's files, and movies the item's own files.
            planner.files = if (media.isTvSeries) episode?.mediaFiles ?: emptyList() else media.files()
            planner.fileIndex = index.coerceAtLeast(0)
            planner.resolution = resolution
            planner.catalogKey = CatalogKeys.keyOf(media, season, episode)
            planner.directMode = false
            planner.snapshot = snapshot
            val snapshotOptions = snapshot?.options?.takeIf { it.isNotEmpty() }
            if (snapshot != null && snapshotOptions != null) {
                planner.state.value = PlayerPlayableResourceState(snapshotOptions, snapshot.selectedId, snapshot.showsSource)
            } else {
                planner.state.value = PlayerPlayableResourceState.EMPTY
            }
            val key = planner.catalogKey
            // Extras and actors load in the planner's scope with this generation and catalog key.
            planner.extrasJob = planner.scope.launch {
                planner.loadExtras(loadGeneration, key)
            }
            planner.actorsJob = planner.scope.launch {
                planner.loadActors(media, loadGeneration, handoffActor, key, episode)
            }
        }
        val logger = sessionLogger
        var file: PlayableMedia? = null
        var resolved: ResolvedPlanResult? = null
        try {
            if (media != null && media.isTvSeries && episode != null) {
                val files = episode.mediaFiles
                if (generation != preparationGeneration) return
                logger.log("playable_files", "count=${files.size} kind=episode")
                if (files.isNotEmpty()) {
                    // An out-of-range file index falls back to the first file.
                    val chosen = index.takeIf { it >= 0 && it < files.size } ?: 0
                    this.fileIndex = chosen
                    file = files[chosen]
                    playableMedia = file
                    resolved = resolvePlan(file, resolution = resolution, generation = generation, startPosition = startPosition)
                }
            } else if (media != null && media.isMovie) {
                val files = media.files()
                if (generation != preparationGeneration) return
                logger.log("playable_files", "count=${files.size} kind=movie")
                if (files.isNotEmpty()) {
                    val chosen = index.takeIf { it >= 0 && it < files.size } ?: 0
                    this.fileIndex = chosen
                    file = files[chosen]
                    playableMedia = file
                    resolved = resolvePlan(file, resolution = resolution, generation = generation, startPosition = startPosition)
                }
            }
            val request = resolved?.request
            // The generation is checked again after resolving, before anything is started.
            if (generation != preparationGeneration) return
            if (request != null) {
                playableMedia = file
                startPlayback(activity, request, file?.title ?: media?.title, startPosition)
                scheduleAutoHide()
                return
            }
            // No matching file or no playable request ends in the generic failure.
            failPlayback(StringResources.get(R.string.player_playback_failed_generic))
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            if (generation != preparationGeneration) return
            failPlayback(StringResources.get(R.string.player_playback_failed, e.message), error = e)
        }
    }

    suspend fun playCloudFile(context: Context, file: BaseCloudFile, title: String?) {
        ensurePlanner(context)
        progressReporter.reset()
        playbackCompleted = false
        // No position until history has been read; null keeps currentPosition on the engine's
        // value.
        pendingPosition = null
        clearSourceState(true)
        analytics.startPlayback("${file.playerSource.id}:${file.path}", file.playerSource.type, "video")
        offlineReporter = null
        cloudFile = file
        mediaItem = null
        playableMedia = null
        fileIndex = 0
        episode = null
        season = null
        episodes = null
        danmuController?.updatePlaybackContext(null, null, null, file as? PlayableMedia, file, title ?: file.name)
        val database = MediaLibraryDatabase.getInstance(context)
        // A history repository is opened for each cloud file, and the saved position is read
        // through it after resolving.
        historyRepository = DownloadRepository(database.videoProgressDao())
        val generation = startSession()
        val speed = PlayerSettings.getPreferences(context).getFloat("playback_speed", 1.0f)
        updateState { it.copy(playbackSpeed = speed, mediaTitle = title ?: file.name) }
        try {
            // A file that is no PlayableMedia plays by what its drive's resolver returns.
            val playable = file as? PlayableMedia ?: CloudFileMedia(file)
            playableMedia = playable
            val resolved = resolvePlan(playable, generation = generation)
            val request = resolved?.request
            if (generation != preparationGeneration) return
            if (request == null) {
                failPlayback(StringResources.get(R.string.player_playback_failed_generic))
                return
            }
            val repository = historyRepository
            val record = repository?.updateByIds(file.path, file.playerSource.id)
            var position = 0.0
            if (record != null) {
                val saved = record.currentPosition
                if (saved > 0L) {
                    // The saved position is in milliseconds, so 90500 becomes 90.5 seconds.
                    position = saved / 1000.0
                }
            }
            if (position > 0.0) {
                // The resume prompt shows only when the context is a PlayerActivity; RESTART sets
                // the position back to 0.0.
                val choice = (context as? PlayerActivity)?.awaitResumeDecision(position)
                if (generation != preparationGeneration) return
                if (choice == CountdownResult.RESTART) position = 0.0
            }
            pendingPosition = position
            if (generation != preparationGeneration) return
            startPlayback(context, request, file.name, position)
            scheduleAutoHide()
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            if (generation != preparationGeneration) return
            failPlayback(StringResources.get(R.string.player_playback_failed, e.message), error = e)
        }
    }

    companion object {
        /**
         * The provider id appears both in the prefixed track id and as the final argument.
         */
        private fun providerAudioTrack(track: ResourceTrack, selected: Boolean): PlayerAudioTrack =
            PlayerAudioTrack(
                "provider_audio_${track.id}", track.name, track.language, track.codec,
                null, null, 0, track.isDefault, selected, track.id
            )

        /**
         * Subtitle tracks built here carry the provider id, which selectSubtitle reads as
         * providerTrackId to route the choice through a re-resolve.
         */
        private fun providerSubtitleTrack(track: ResourceTrack): PlayerSubtitleTrack =
            PlayerSubtitleTrack(
                "provider_subtitle_${track.id}", track.name, track.language, null,
                false, track.isDefault, track.codec, 0, track.id
            )
    }
}
