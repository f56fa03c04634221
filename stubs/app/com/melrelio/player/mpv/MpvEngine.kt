/*
 * Stand-in for the MPV engine of the player plug-in: a view that drives mpv through MPVLib (here its stand-in):
 * it loads the host's PlaybackSource (headers, start position, external subtitles; a Blu-ray ISO as the
 * bdstream:// input the host's BluRayIsoPlayback names), maps mpv's events and track list to the host's
 * PlayerEngineListener and tracks, and declares Blu-ray ISO support. Subtitle settings (delay, style, secondary
 * subtitle, position) go to mpv's own sub-* and secondary-sid properties.
 */
package com.melrelio.player.mpv

import android.content.Context
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.widget.FrameLayout
import com.melrelio.app.ui.player.AssSubtitleStyle
import com.melrelio.app.ui.player.BluRayIsoPlayback
import com.melrelio.app.ui.player.MpvFileEnd
import com.melrelio.app.ui.player.PlaybackPhase
import com.melrelio.app.ui.player.PlayerAudioDelayControl
import com.melrelio.app.ui.player.PlaybackSource
import com.melrelio.app.ui.player.PlayerAudioTrack
import com.melrelio.app.ui.player.PlayerEngine
import com.melrelio.app.ui.player.PlayerEngineIsoSupport
import com.melrelio.app.ui.player.PlayerEngineListener
import com.melrelio.app.ui.player.PlayerEngineState
import com.melrelio.app.ui.player.PlayerPluginStrings
import com.melrelio.app.ui.player.PlayerSubtitleCapabilities
import com.melrelio.app.ui.player.PlayerSubtitleControl
import com.melrelio.app.ui.player.PlayerSubtitlePosition
import com.melrelio.app.ui.player.PlayerSubtitleStyle
import com.melrelio.app.ui.player.SubtitleBackground
import com.melrelio.app.ui.player.PlayerSubtitleTrack
import com.melrelio.app.ui.player.mpvFileEnd
import `is`.xyz.mpv.MPVLib
import java.io.IOException
import java.util.UUID

class MpvEngine(context: Context) : FrameLayout(context), PlayerEngine, PlayerEngineIsoSupport, PlayerAudioDelayControl, PlayerSubtitleControl, MPVLib.EventObserver,
    SurfaceHolder.Callback {
    override var listener: PlayerEngineListener? = null
    override val supportsBluRayIso: Boolean get() = true
    private val surface = SurfaceView(context)
    private var source: PlaybackSource? = null
    private var playbackRequested = false
    private var awaitingStartFile = false
    private var loaded = false
    private var readToken: String? = null
    private var subtitleStateListener: (() -> Unit)? = null

    init {
        addView(surface, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        surface.holder.addCallback(this)
        MPVLib.create(context)
        MPVLib.init()
        val hardware = runCatching { PlayerPluginStrings.host.hardwareDecodeEnabled() }.getOrDefault(true)
        MPVLib.setPropertyString("hwdec", if (hardware) "mediacodec" else "no")
        MPVLib.setPropertyString("keep-open", "no")
        MPVLib.addObserver(this)
        MPVLib.observeProperty("time-pos", 5)
        MPVLib.observeProperty("duration", 5)
        MPVLib.observeProperty("pause", 3)
        MPVLib.observeProperty("eof-reached", 3)
        MPVLib.observeProperty("track-list", 0)
    }

    private fun publish(phase: PlaybackPhase) {
        listener?.onStateChanged(PlayerEngineState(phase, isPlaying, loaded))
    }

    override fun prepare(source: PlaybackSource) {
        this.source = source
        loaded = false
        val request = source.request
        readToken = if (BluRayIsoPlayback.isIso(request.url)) UUID.randomUUID().toString().replace("-", "") else null
        val input = BluRayIsoPlayback.nativeInputUrl(request.url, request.url, readToken)
        MPVLib.setPropertyString("http-header-fields", request.headers.entries.joinToString("\n") { "${it.key}: ${it.value}" })
        MPVLib.setPropertyString("start", source.startPosition.coerceAtLeast(0.0).toString())
        MPVLib.setPropertyBoolean("pause", true)
        playbackRequested = true
        awaitingStartFile = true
        listener?.onStateChanged(PlayerEngineState(PlaybackPhase.PREPARING))
        MPVLib.command(arrayOf("loadfile", input))
    }

    override fun play() = MPVLib.setPropertyBoolean("pause", false)

    override fun pause() = MPVLib.setPropertyBoolean("pause", true)

    override fun seekTo(timeInSeconds: Double) = MPVLib.command(arrayOf("seek", timeInSeconds.toString(), "absolute"))

    override fun setSpeed(speed: Float) = MPVLib.setPropertyDouble("speed", speed.toDouble())

    override fun setAudioDelay(seconds: Double) = MPVLib.setPropertyDouble("audio-delay", seconds)

    override val subtitleCapabilities: PlayerSubtitleCapabilities
        get() = PlayerSubtitleCapabilities(appearance = true, delay = true, secondary = true, settingsAvailable = loaded)

    override fun setSubtitleDelay(seconds: Double) = MPVLib.setPropertyDouble("sub-delay", seconds)

    override fun setSubtitleStyle(style: PlayerSubtitleStyle) {
        MPVLib.setPropertyInt("sub-font-size", style.size)
        MPVLib.setPropertyString("sub-border-style", if (style.background == SubtitleBackground.BOX) "opaque-box" else "outline-and-shadow")
        MPVLib.setPropertyInt("sub-shadow-offset", if (style.background == SubtitleBackground.SHADOW) 2 else 0)
        MPVLib.setPropertyString("sub-ass-override", if (style.assStyle == AssSubtitleStyle.UNIFIED) "force" else "scale")
        if (!style.secondaryEnabled) selectSecondarySubtitle(null)
    }

    override fun selectSecondarySubtitle(track: PlayerSubtitleTrack?) =
        MPVLib.setPropertyString("secondary-sid", track?.id?.takeIf { it.startsWith("sid:") }?.removePrefix("sid:") ?: "no")

    override fun currentSecondarySubtitle(): PlayerSubtitleTrack? =
        MPVLib.getPropertyString("secondary-sid")?.let { id -> subtitleTracks().firstOrNull { it.id == "sid:$id" } }

    // the host's offset lifts the subtitles by a share of the height; mpv's sub-pos is a percentage from the top
    override fun setSubtitleOffset(offset: Double) = MPVLib.setPropertyDouble("sub-pos", 100.0 - offset * 100.0)

    override fun subtitlePosition(): PlayerSubtitlePosition =
        PlayerSubtitlePosition(loaded, (100.0 - (MPVLib.getPropertyDouble("sub-pos") ?: 100.0)) / 100.0)

    override fun setSubtitleStateListener(listener: (() -> Unit)?) {
        subtitleStateListener = listener
    }

    override val currentPosition: Double get() = if (loaded) MPVLib.getPropertyDouble("time-pos") ?: 0.0 else 0.0
    override val duration: Double get() = if (loaded) MPVLib.getPropertyDouble("duration") ?: 0.0 else 0.0
    override val isPlaying: Boolean get() = loaded && MPVLib.getPropertyBoolean("pause") == false

    private fun tracks(type: String): List<Map<String, String?>> = (0 until (MPVLib.getPropertyInt("track-list/count") ?: 0))
        .map { i -> listOf("type", "id", "title", "lang", "codec", "selected", "default", "external").associateWith { MPVLib.getPropertyString("track-list/$i/$it") } }
        .filter { it["type"] == type }

    override val audioTracks: List<PlayerAudioTrack>
        get() = tracks("audio").map { t ->
            PlayerAudioTrack(
                "aid:${t["id"]}", t["title"] ?: t["lang"] ?: "Audio ${t["id"]}", t["lang"], t["codec"],
                trackIndex = t["id"]!!.toInt(), isDefault = t["default"] == "yes", isSelected = t["selected"] == "yes",
            )
        }

    override val currentAudioTrack: PlayerAudioTrack get() = audioTracks.firstOrNull { it.isSelected } ?: PlayerAudioTrack.AUTO

    private fun subtitleTracks(): List<PlayerSubtitleTrack> = tracks("sub").map { t ->
        PlayerSubtitleTrack(
            "sid:${t["id"]}", t["title"] ?: t["lang"] ?: "Subtitle ${t["id"]}", t["lang"], null, t["external"] != "yes",
            t["default"] == "yes", t["codec"], t["id"]!!.toInt(),
        )
    }

    override val currentSubtitleTrack: PlayerSubtitleTrack
        get() = MPVLib.getPropertyString("sid")?.takeIf { it != "no" }?.let { id -> subtitleTracks().firstOrNull { it.id == "sid:$id" } }
            ?: PlayerSubtitleTrack.DISABLED

    override suspend fun getSubtitleTracks(): List<PlayerSubtitleTrack> = subtitleTracks()

    override fun selectAudioTrack(track: PlayerAudioTrack) =
        MPVLib.setPropertyString("aid", if (track.id == PlayerAudioTrack.AUTO.id) "auto" else track.id.removePrefix("aid:"))

    override fun selectSubtitleTrack(track: PlayerSubtitleTrack) =
        MPVLib.setPropertyString("sid", if (track.id == PlayerSubtitleTrack.DISABLED.id) "no" else track.id.removePrefix("sid:"))

    override fun stop() {
        playbackRequested = false
        loaded = false
        MPVLib.command(arrayOf("stop"))
    }

    override fun release() {
        stop()
        MPVLib.removeObserver(this)
        MPVLib.destroy()
    }

    override fun event(eventId: Int) {
        when (eventId) {
            6 -> awaitingStartFile = false
            8 -> {
                loaded = true
                source?.externalSubtitles?.forEach { subtitle ->
                    MPVLib.command(arrayOf("sub-add", subtitle.request.url, if (subtitle.isDefault) "select" else "auto", subtitle.title, subtitle.language.orEmpty()))
                }
                listener?.onFileLoaded()
                publish(PlaybackPhase.READY)
            }
            7 -> {
                loaded = false
                when (mpvFileEnd(playbackRequested, awaitingStartFile, MPVLib.getPropertyBoolean("eof-reached"))) {
                    MpvFileEnd.COMPLETED -> {
                        publish(PlaybackPhase.ENDED)
                        listener?.onCompleted()
                    }
                    MpvFileEnd.FAILED -> {
                        val unreadable = BluRayIsoPlayback.isCurrentReadError(readToken, MPVLib.getPropertyString(BluRayIsoPlayback.READ_ERROR_PROPERTY))
                        listener?.onError(IOException(if (unreadable) "Could not read the Blu-ray image" else "mpv could not open ${source?.request?.url}"))
                    }
                    MpvFileEnd.IGNORE -> Unit
                }
            }
        }
    }

    override fun eventProperty(property: String) {
        if (property == "track-list" && loaded) subtitleStateListener?.invoke()
    }

    override fun eventProperty(property: String, value: Long) = Unit

    override fun eventProperty(property: String, value: Boolean) {
        if (property == "pause" && loaded) publish(PlaybackPhase.READY)
    }

    override fun eventProperty(property: String, value: String) = Unit

    override fun eventProperty(property: String, value: Double) {
        if (property == "time-pos" && loaded) listener?.onProgress(value, duration)
    }

    override fun surfaceCreated(holder: SurfaceHolder) = MPVLib.attachSurface(holder.surface)

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) =
        MPVLib.setPropertyString("android-surface-size", "${width}x$height")

    override fun surfaceDestroyed(holder: SurfaceHolder) = MPVLib.detachSurface()
}
