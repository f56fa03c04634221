/*
 * Hosts a playback component that is fetched on demand, and presents it through the player engine
 * and subtitle interfaces. prepare shows a status label and runs a coroutine that downloads or
 * locates the component for kind, reporting progress in the label. When that finishes, it creates
 * the real engine in place of the label, applies the stored display and subtitle settings, and
 * hands it the source. Calls made while no engine exists fall back to defaults or are kept, as
 * with pendingSeek. A generation counter, bumped by every stop, lets download callbacks, errors
 * and listener proxies from an earlier prepare be told apart and dropped.
 */
package com.melrelio.app.ui.player.plugins

import android.annotation.SuppressLint
import android.text.format.Formatter
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.melrelio.app.R
import com.melrelio.app.ui.player.IsoUnsupportedException
import com.melrelio.app.ui.player.PlaybackPhase
import com.melrelio.app.ui.player.PlaybackSessionReporter
import com.melrelio.app.ui.player.PlaybackSource
import com.melrelio.app.ui.player.PlayerAudioTrack
import com.melrelio.app.ui.player.PlayerDisplayMode
import com.melrelio.app.ui.player.PlayerDisplayModeControl
import com.melrelio.app.ui.player.PlayerDisplayModeSupport
import com.melrelio.app.ui.player.PlayerDisplayModeSupportProvider
import com.melrelio.app.ui.player.PlayerEngine
import com.melrelio.app.ui.player.PlayerEngineKind
import com.melrelio.app.ui.player.PlayerEngineListener
import com.melrelio.app.ui.player.PlayerEngineState
import com.melrelio.app.ui.player.PlayerLogger
import com.melrelio.app.ui.player.PlayerPluginStrings
import com.melrelio.app.ui.player.PlayerSubtitleCapabilities
import com.melrelio.app.ui.player.PlayerSubtitleControl
import com.melrelio.app.ui.player.PlayerSubtitleIdentityControl
import com.melrelio.app.ui.player.PlayerSubtitlePosition
import com.melrelio.app.ui.player.PlayerSubtitleStyle
import com.melrelio.app.ui.player.PlayerSubtitleTrack
import com.melrelio.app.ui.player.prepareWithIsoCheck
import com.melrelio.app.ui.player.resolveDisplayModeSupport
import com.melrelio.app.utils.HMLog
import java.io.IOException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

/**
 * Built only from code with the activity and engine kind, so the inflation constructors that lint
 * expects for a View are absent.
 */
@SuppressLint("ViewConstructor")
class EnginePluginView(
    context: AppCompatActivity,
    val kind: PlayerEngineKind
) : FrameLayout(context), PlayerEngine, PlayerDisplayModeControl, PlayerDisplayModeSupportProvider,
    PlayerSubtitleControl, PlayerSubtitleIdentityControl {

    /**
     * Receives the PREPARING state straight from prepare and errors from failed prepares; release
     * clears it.
     */
    override var listener: PlayerEngineListener? = null
    /**
     * When set, each prepare builds a logger bound to the reporter's generation at that moment;
     * when null, nothing is logged.
     */
    internal var diagnostics: PlaybackSessionReporter? = null
    /**
     * SupervisorJob keeps a failed child from cancelling the scope, and Main.immediate runs the
     * prepare body at once when already on the main thread; release cancels the whole scope.
     */
    internal val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    /**
     * Shown near the bottom only while a prepare is downloading; creating the engine, an error or
     * stop removes it.
     */
    private val statusView = TextView(context).apply {
        gravity = Gravity.CENTER
        setTextColor(context.getColor(R.color.zyplayer_text_secondary))
        isFocusable = false
    }
    /**
     * Null before creation, after stop and after a failed prepare; most members forward to it and
     * return a default when it is null.
     */
    internal var engine: PlayerEngine? = null
    /**
     * Cancelled by stop, which also cancels the download running inside it.
     */
    private var prepareJob: Job? = null
    // Bumped on every stop so callbacks from an earlier prepare are ignored.
    @JvmField internal var generation = 0L
    /**
     * Set once by release; after that prepare fails its check and late callbacks are ignored.
     */
    @JvmField internal var released = false
    internal var speed = 1f
    /**
     * The display mode, subtitle style and subtitle delay are kept here and pushed to each newly
     * created engine, so settings made before or between prepares carry over.
     */
    internal var displayMode = PlayerDisplayMode.FIT
    internal var subtitleStyle = PlayerSubtitleStyle()
    internal var subtitleDelay = 0.0
    /**
     * The created engine is given a PluginDelayedDismiss rather than this listener directly.
     */
    @JvmField internal var subtitleStateListener: (() -> Unit)? = null
    /**
     * Seek target in milliseconds asked for while no engine exists; each prepare clears it.
     */
    internal var pendingSeek: Double? = null

    init {
        setBackgroundColor(context.getColor(R.color.zyplayer_black))
    }

    /**
     * Resolved from the nullable engine, so it has an answer before any engine is created.
     */
    override val displayModeSupport: PlayerDisplayModeSupport
        get() = engine.resolveDisplayModeSupport()

    override fun prepare(source: PlaybackSource) {
        check(!released)
        // Built before stop() so it is bound to the reporter's generation as it stands when
        // prepare is called.
        val logger = diagnostics?.let { PlayerLogger(it, it.generation) }
        stop()
        // Read after stop() bumps the generation, so only callbacks from this prepare match prepareGeneration.
        val prepareGeneration = generation
        pendingSeek = null
        val status = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT,
            Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        ).apply {
            bottomMargin = (64 * resources.displayMetrics.density).toInt()
        }
        // Re-added on each prepare because stop() removes every child view.
        addView(statusView, status)
        statusView.text = context.getString(R.string.player_preparing_component, kind.name)
        listener?.onStateChanged(PlayerEngineState(phase = PlaybackPhase.PREPARING))
        logger?.log("component_prepare", "kind=$kind")
        prepareJob = scope.launch {
            try {
                var downloadedPercent = -1
                val component = PlayerPlugins.prepareForPlayback(
                    context.applicationContext,
                    kind
                ) { downloaded, total ->
                    if (total <= 0L || released || prepareGeneration != generation) return@prepareForPlayback
                    // Clamped so an over-reported count shows at most 100; for example, 5,000,000
                    // of 20,000,000 bytes gives 500,000,000 / 20,000,000 = 25.
                    val percent = downloaded.coerceIn(0L, total).times(100).div(total).toInt()
                    // The label is only rewritten when the whole percent changes, not on every
                    // progress callback.
                    if (percent != downloadedPercent) {
                        downloadedPercent = percent
                        val size = Formatter.formatShortFileSize(context, downloaded)
                        // Trimming drops leading and trailing whitespace and control characters
                        // from the formatted text.
                        val status = context.getString(
                            R.string.player_downloading_component,
                            kind.name,
                            percent,
                            size
                        ).trim { it <= ' ' }
                        statusView.text = status
                    }
                }
                // Throws CancellationException if stop cancelled this job during the download.
                ensureActive()
                // The download suspends, so this prepare may have been stopped or released
                // meanwhile. Nothing is created for a stale generation.
                if (released || prepareGeneration != generation) return@launch
                logger?.log(
                    "component_ready",
                    "kind=$kind version=${component.descriptor.version} revision=${component.descriptor.revision} abi=${component.descriptor.abi} api=${component.descriptor.api} hardware_decode=${PlayerPluginStrings.host.hardwareDecodeEnabled()}"
                )
                val created = PlayerPlugins.create(context, kind, component)
                engine = created
                // Removes the status label so the engine view fills the frame alone.
                removeAllViews()
                addView(created as View, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
                // The proxy is given prepareGeneration so it can be tied to this prepare.
                created.listener = PlayerListenerProxy(this@EnginePluginView, prepareGeneration, created)
                (created as? PlayerDisplayModeControl)?.setDisplayMode(displayMode)
                (created as? PlayerSubtitleControl)?.setSubtitleStateListener(
                    PluginDelayedDismiss(this@EnginePluginView, prepareGeneration)
                )
                (created as? PlayerSubtitleControl)?.let {
                    it.setSubtitleStyle(subtitleStyle)
                    it.setSubtitleDelay(subtitleDelay)
                }
                // Any failure here is caught below; an IsoUnsupportedException reaches the
                // listener unchanged.
                prepareWithIsoCheck(created, source)
                logger?.log("component_prepare_dispatched", "kind=$kind")
            } catch (error: CancellationException) {
                throw error
            } catch (error: Exception) {
                reportPrepareError(prepareGeneration, error, logger)
            } catch (error: LinkageError) {
                reportPrepareError(prepareGeneration, error, logger)
            }
        }
    }

    /**
     * Tears down whatever the failed prepare created and reports the error to the listener, unless
     * the prepare is stale or the view was released.
     */
    private fun reportPrepareError(
        prepareGeneration: Long,
        error: Throwable,
        logger: PlayerLogger?
    ) {
        if (released || prepareGeneration != generation) return
        logger?.log("component_error", "kind=$kind", error)
        HMLog.e(
            "PlayerPlugin",
            "Could not prepare ${kind.name} component",
            error
        )
        // The listener is detached first so nothing the engine emits while releasing reaches this
        // view.
        engine?.listener = null
        // A failing release is swallowed so the original error is still reported.
        runCatching { engine?.release() }
        engine = null
        removeAllViews()
        // Other errors are wrapped in an IOException with a readable message, keeping the original
        // as the cause.
        listener?.onError(
            error as? IsoUnsupportedException
                ?: IOException(context.getString(R.string.player_component_failed, kind.name), error)
        )
    }

    /**
     * let {} turns the nullable result into Unit, so the call does nothing when there is no
     * engine.
     */
    override fun play() = engine?.play().let {}
    override fun pause() = engine?.pause().let {}
    override fun seekTo(positionMs: Double) {
        // With no engine the position is kept in pendingSeek instead of being lost.
        engine?.seekTo(positionMs) ?: run { pendingSeek = positionMs }
    }
    override fun setSpeed(speed: Float) {
        // Kept even while no engine exists, since the call is then forwarded to nothing.
        this.speed = speed
        engine?.setSpeed(speed)
    }
    override val isPlaying: Boolean get() = engine?.isPlaying == true
    override val currentPosition: Double get() = engine?.currentPosition ?: 0.0
    override val duration: Double get() = engine?.duration ?: 0.0
    /**
     * True only when the current engine reports full support; false while no engine exists.
     */
    override val supportsDisplayMode: Boolean get() = displayModeSupport == PlayerDisplayModeSupport.SUPPORTED
    override val audioTracks: List<PlayerAudioTrack> get() = engine?.audioTracks.orEmpty()
    override val currentAudioTrack: PlayerAudioTrack get() = engine?.currentAudioTrack ?: PlayerAudioTrack.AUTO
    override val currentSubtitleTrack: PlayerSubtitleTrack get() = engine?.currentSubtitleTrack ?: PlayerSubtitleTrack.DISABLED
    override suspend fun getSubtitleTracks(): List<PlayerSubtitleTrack> = engine?.getSubtitleTracks().orEmpty()
    override fun selectAudioTrack(track: PlayerAudioTrack) = engine?.selectAudioTrack(track).let {}
    override fun selectSubtitleTrack(track: PlayerSubtitleTrack) = engine?.selectSubtitleTrack(track).let {}
    override val subtitleCapabilities: PlayerSubtitleCapabilities
        get() = (engine as? PlayerSubtitleControl)?.subtitleCapabilities
            ?: PlayerSubtitleCapabilities()

    override fun currentSecondarySubtitle(): PlayerSubtitleTrack? =
        (engine as? PlayerSubtitleControl)?.currentSecondarySubtitle()

    override fun subtitlePosition(): PlayerSubtitlePosition =
        (engine as? PlayerSubtitleControl)?.subtitlePosition()
            ?: PlayerSubtitlePosition()

    override fun selectSecondarySubtitle(track: PlayerSubtitleTrack?) {
        (engine as? PlayerSubtitleControl)?.selectSecondarySubtitle(track)
    }

    override fun setSubtitleStyle(style: PlayerSubtitleStyle) {
        subtitleStyle = style
        (engine as? PlayerSubtitleControl)?.setSubtitleStyle(style)
    }

    override fun setSubtitleDelay(milliseconds: Double) {
        subtitleDelay = milliseconds
        (engine as? PlayerSubtitleControl)?.setSubtitleDelay(milliseconds)
    }

    /**
     * Unlike the delay, the offset is not kept, so it reaches only the engine that exists now.
     */
    override fun setSubtitleOffset(milliseconds: Double) {
        (engine as? PlayerSubtitleControl)?.setSubtitleOffset(milliseconds)
    }

    override fun setSubtitleStateListener(listener: (() -> Unit)?) {
        // Stored, but a newly created engine is given a PluginDelayedDismiss instead, as in
        // prepare.
        subtitleStateListener = listener
        (engine as? PlayerSubtitleControl)?.setSubtitleStateListener(listener)
    }

    override fun subtitleOrdinal(track: PlayerSubtitleTrack): Int? =
        (engine as? PlayerSubtitleIdentityControl)?.subtitleOrdinal(track)

    override fun setDisplayMode(mode: PlayerDisplayMode) {
        displayMode = mode
        (engine as? PlayerDisplayModeControl)?.setDisplayMode(mode)
    }

    /**
     * Safe to call with no prepare or engine; every prepare calls it first.
     */
    override fun stop() {
        // Bumped first so any callback still in flight sees a stale generation and is ignored.
        generation++
        prepareJob?.cancel()
        prepareJob = null
        val current = engine
        engine = null
        // Cleared before release so the released engine cannot call back into this view.
        current?.listener = null
        current?.release()
        removeAllViews()
    }

    /**
     * Idempotent: a second call returns at once.
     */
    override fun release() {
        if (released) return
        released = true
        stop()
        listener = null
        // Cancelled last, after stop has cancelled the prepare job and released the engine.
        scope.cancel()
    }
}
