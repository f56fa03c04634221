/*
 * Coordinates one playback engine for the player screen. It keeps the user's play intent, the
 * lifecycle flags and settings such as speed and subtitle style, and pushes them to the engine
 * once it is loaded. A generation counter is bumped on release, stop and engine errors, so
 * callbacks and async work started earlier can see that they are stale and drop their results.
 * Every state update passes through updateState, which masks isPlaying by intent and lifecycle
 * before notifying diagnostics and the listener. After release, each entry point that checks
 * released does nothing.
 */
package com.melrelio.app.ui.player

import kotlinx.coroutines.flow.MutableStateFlow

class PlayerController(
    private val preferredEngine: () -> Any?,
    val engineFactory: EngineViewInstaller
) {
    internal var logger = PlaybackSessionReporter()
    internal var diagnostics: PlaybackSessionReporter? = null
    var listener: PlayerEngineListener? = null
    val isIsoSource: Boolean
        get() = source?.let { BluRayIsoPlayback.isIso(it.request.url) } == true
    var engine: PlayerEngine? = null
    var engineKind: PlayerEngineKind? = null
    var requestedEngineKind: PlayerEngineKind? = null
    /**
     * Compared against values captured earlier, as in isCurrentEngine and refreshSubtitleTracks; a
     * mismatch means the engine or session those values belong to has been replaced.
     */
    var generation = 0L
    var loaded = false
    /**
     * What the user asked for, kept apart from whether playback is allowed, so regaining the
     * foreground can resume play without a new request.
     */
    var playIntent = true
    var foreground = true
    var inPip = false
    var enteringPip = false
    var released = false
    var source: PlaybackSource? = null
    var state: PlayerEngineState = PlayerEngineState(PlaybackPhase.IDLE)
    var subtitleTracks: List<PlayerSubtitleTrack> = emptyList()
    // Every track list fetched from the engine, for observers of the session.
    val subtitleTracksFlow = MutableStateFlow<List<PlayerSubtitleTrack>>(emptyList())
    internal var lastSubtitleSelection: SecondaryChoice? = null
    internal var trace: PlayerLogger? = null
    var sourceKey: String = ""
    var onTracksChanged: (() -> Unit)? = null
    var startPosition = 0.0
    var speed = 1.0f
    @JvmField var subtitleStyle = PlayerSubtitleStyle()
    @JvmField var subtitleDelay = 0.0
    var displayMode = PlayerDisplayMode.FIT

    /**
     * Applies the stored speed, then plays only when intent and lifecycle both allow it and pauses
     * otherwise. It does nothing until loaded or after release, and any engine exception is routed
     * to handleEngineError.
     */
    fun syncEnginePlayback() {
        val current = engine ?: return
        if (!loaded || released) return
        try {
            current.setSpeed(speed)
            (current as? PlayerAudioDelayControl)?.setAudioDelay(audioDelaySeconds)
            if (playIntent && isPlaybackAllowed()) {
                current.play()
            } else {
                current.pause()
            }
        } catch (e: Exception) {
            handleEngineError(e)
        }
    }

    fun requestPlay() {
        if (released) return
        logger.log("play_intent", "play=true loaded=$loaded")
        playIntent = true
        listener?.onPlayIntentChanged(true)
        syncEnginePlayback()
    }

    fun requestPause() {
        if (released) return
        logger.log("play_intent", "play=false loaded=$loaded")
        playIntent = false
        listener?.onPlayIntentChanged(false)
        syncEnginePlayback()
    }

    /** Before the engine has loaded, the position is kept as the start position. */
    fun seekTo(position: Double) {
        if (released) return
        val current = engine
        if (!loaded || current == null) {
            startPosition = position
            return
        }
        try {
            current.seekTo(position)
        } catch (e: Exception) {
            handleEngineError(e)
        }
    }

    /**
     * The generation bump and listener clearing come before engine teardown, so callbacks fired
     * during release are ignored. runCatching keeps an engine failure from leaving the controller
     * half released.
     */
    fun release() {
        if (released) return
        logger.endSession("release")
        released = true
        generation++
        listener = null
        loaded = false
        source = null
        val oldEngine = engine
        engine = null
        engineKind = null
        state = PlayerEngineState(PlaybackPhase.IDLE)
        oldEngine?.listener = null
        runCatching { oldEngine?.release() }
    }

    fun handleEngineError(error: Exception) {
        diagnostics?.log("engine_error", "phase=${state.phase}", error)
        generation++
        loaded = false
        engine?.listener = null
        val expectedGeneration = generation
        // The listener is captured before updateState because onStateChanged may release or
        // restart playback. The check below then skips onError if that happened.
        val currentListener = listener
        updateState(PlayerEngineState(PlaybackPhase.FAILED))
        if (released || expectedGeneration != generation) return
        currentListener?.onError(error)
    }

    fun selectSubtitle(track: PlayerSubtitleTrack?, recordSelection: Boolean) {
        // An id of "disabled" is treated like null, meaning no secondary subtitle.
        var target = track?.takeIf { it.id != "disabled" }
        // A secondary choice matching the engine's current primary subtitle id is cleared to null.
        if (target?.id == engine?.currentSubtitleTrack?.id) {
            target = null
        }
        if (recordSelection) {
            lastSubtitleSelection = SecondaryChoice(sourceKey, resolveSubtitleRequest(target), target)
        }
        val current = getSecondarySubtitle()
        // Tracks are compared by their id and url pair, so choosing what is already shown does not
        // touch the engine or fire onTracksChanged.
        val currentKey = current?.let { it.id to it.url }
        val targetKey = target?.let { it.id to it.url }
        if (currentKey == targetKey) return
        (engine as? PlayerSubtitleControl)?.selectSecondarySubtitle(target)
        onTracksChanged?.invoke()
    }

    fun setPlaybackSpeed(speed: Float) {
        logger.log("speed", "value=$speed")
        // The speed is stored even while unloaded, so syncEnginePlayback applies it after load.
        this.speed = speed
        if (!loaded || released) return
        try {
            engine?.setSpeed(speed)
        } catch (e: Exception) {
            handleEngineError(e)
        }
    }

    fun setSubtitleDelay(seconds: Double) {
        if (released || !seconds.isFinite()) return
        // Non-finite values are rejected above, and the rest are clamped: 7.2 becomes 5.0 and -9.0
        // becomes -5.0.
        subtitleDelay = seconds.coerceIn(-5.0, 5.0)
        (engine as? PlayerSubtitleControl)?.setSubtitleDelay(subtitleDelay)
    }

    /** The audio's shift against the video, in seconds; an engine that can shift its audio applies it. */
    val audioDelay: Double get() = audioDelaySeconds
    private var audioDelaySeconds = 0.0

    fun setAudioDelay(seconds: Double) {
        if (released || !seconds.isFinite()) return
        audioDelaySeconds = seconds
        (engine as? PlayerAudioDelayControl)?.setAudioDelay(seconds)
    }

    fun setSubtitleStyle(style: PlayerSubtitleStyle) {
        if (released || style == subtitleStyle) return
        subtitleStyle = style
        (engine as? PlayerSubtitleControl)?.setSubtitleStyle(style)
    }

    /**
     * Unlike release, this keeps the engine instance and leaves released false.
     */
    fun stop() {
        logger.endSession("stop")
        generation++
        listener = null
        source = null
        loaded = false
        engine?.listener = null
        engine?.stop()
        state = PlayerEngineState(PlaybackPhase.IDLE)
    }

    fun getSecondarySubtitle(): PlayerSubtitleTrack? =
        (engine as? PlayerSubtitleControl)?.currentSecondarySubtitle()

    fun getEnginePosition(): Double = engine?.currentPosition ?: 0.0

    // The engine kind the settings choose when no kind was requested for this source.
    fun defaultEngineKind(): PlayerEngineKind = preferredEngine() as PlayerEngineKind

    /**
     * Picture-in-picture, or entering it, counts as allowed, so playback does not pause during the
     * transition.
     */
    fun isPlaybackAllowed(): Boolean = foreground || inPip || enteringPip

    fun isPlayRequested(): Boolean = playIntent && isPlaybackAllowed() && !released

    fun getSubtitleCapabilities(): PlayerSubtitleCapabilities =
        (engine as? PlayerSubtitleControl)?.subtitleCapabilities ?: PlayerSubtitleCapabilities()

    suspend fun refreshSubtitleTracks(): List<PlayerSubtitleTrack> {
        // Captured before the suspending fetch. If stop, release or an error happens meanwhile,
        // the cached list is left untouched and an empty list is returned.
        val expectedGeneration = generation
        val freshTracks = engine?.getSubtitleTracks().orEmpty()
        if (expectedGeneration != generation) return emptyList()
        subtitleTracks = freshTracks
        subtitleTracksFlow.value = freshTracks
        onTracksChanged?.invoke()
        return freshTracks
    }

    fun getSubtitlePosition(): PlayerSubtitlePosition =
        (engine as? PlayerSubtitleControl)?.subtitlePosition() ?: PlayerSubtitlePosition()

    /**
     * Builds a two-part key of kind and value for a track. It tries, in order: the provider id, an
     * external subtitle matched by "external_" plus its id or by url, an embedded ordinal, the
     * url, and finally the id. It returns null for no track or "disabled".
     */
    fun resolveSubtitleRequest(track: PlayerSubtitleTrack?): List<String>? {
        if (track == null || track.id == "disabled") return null
        track.providerTrackId?.let { return listOf("provider", it) }

        source?.externalSubtitles?.firstOrNull { external ->
            track.id == "external_${external.id}" ||
                (track.url != null && track.url == external.request.url)
        }?.let { return listOf("external-id", it.id) }

        if (track.isEmbedded) {
            val engineControl = engine as? PlayerSubtitleIdentityControl
            engineControl?.subtitleOrdinal(track)?.takeIf { it >= 0 }?.let {
                return listOf("embedded", it.toString())
            }
            // Only embedded tracks in the cached list are counted: for cached embedded A, external
            // B, embedded C, track C gives "embedded", "1". An embedded track not found returns
            // null rather than falling through to url or id.
            val ordinal = subtitleTracks
                .filter { it.isEmbedded }
                .indexOfFirst { it.id == track.id }
            if (ordinal >= 0) return listOf("embedded", ordinal.toString())
            return null
        }

        track.url?.let { return listOf("external-url", it) }
        return listOf("track", track.id)
    }

    /**
     * The change lambda mutates the lifecycle flags, and the engine is touched only when
     * permission actually flips. On losing permission, the published state is forced to not
     * playing and onSuspended fires, unless the generation moved during the sync.
     */
    fun runLifecycleChange(change: () -> Unit) {
        if (released) return
        val expectedGeneration = generation
        val currentListener = listener
        val hadPlaybackPermission = isPlaybackAllowed()
        change()
        logger.log(
            "lifecycle",
            "foreground=$foreground pip=$inPip entering_pip=$enteringPip allowed=${isPlaybackAllowed()}"
        )
        if (hadPlaybackPermission == isPlaybackAllowed()) return
        syncEnginePlayback()
        if (!isPlaybackAllowed()) {
            updateState(state.copy(isPlaying = false))
            if (!released && expectedGeneration == generation) {
                currentListener?.onSuspended()
            }
        }
    }

    fun updateState(state: PlayerEngineState) {
        // For example, an engine still playing after the app goes to the background is reported as
        // not playing.
        val next = state.copy(isPlaying = state.isPlaying && playIntent && isPlaybackAllowed())
        this.state = next
        // The diagnostics reporter records the new state.
        diagnostics?.onEngineState(next)
        listener?.onStateChanged(this.state)
    }

    companion object {
        /**
         * Uses identity comparison, so callbacks from an older engine of the same kind are
         * rejected.
         */
        @JvmStatic
        fun isCurrentEngine(
            controller: PlayerController,
            expectedGeneration: Long,
            engine: PlayerEngine?
        ): Boolean = !controller.released &&
            controller.generation == expectedGeneration &&
            controller.engine === engine
    }
}
