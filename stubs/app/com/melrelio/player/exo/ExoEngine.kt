/*
 * Stand-in for the EXO engine of the player plug-in: a view that plays the host's PlaybackSource on media3's
 * ExoPlayer (URL and headers, start position, external subtitles, speed, audio and text tracks, display modes)
 * and reports to the host's PlayerEngineListener. Text subtitles show in media3's SubtitleView, which takes the
 * host's subtitle style and position; media3 has no subtitle delay and plays one text track at a time.
 */
package com.melrelio.player.exo

import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.SurfaceView
import android.widget.FrameLayout
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.MimeTypes
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.common.Tracks
import androidx.media3.common.VideoSize
import androidx.media3.common.text.CueGroup
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.CaptionStyleCompat
import androidx.media3.ui.SubtitleView
import com.melrelio.app.ui.player.AssSubtitleStyle
import com.melrelio.app.ui.player.PlaybackPhase
import com.melrelio.app.ui.player.PlaybackSource
import com.melrelio.app.ui.player.PlayerAudioTrack
import com.melrelio.app.ui.player.PlayerDisplayMode
import com.melrelio.app.ui.player.PlayerDisplayModeControl
import com.melrelio.app.ui.player.PlayerEngine
import com.melrelio.app.ui.player.PlayerEngineListener
import com.melrelio.app.ui.player.PlayerEngineState
import com.melrelio.app.ui.player.PlayerSubtitleCapabilities
import com.melrelio.app.ui.player.PlayerSubtitleControl
import com.melrelio.app.ui.player.PlayerSubtitlePosition
import com.melrelio.app.ui.player.PlayerSubtitleStyle
import com.melrelio.app.ui.player.PlayerSubtitleTrack
import com.melrelio.app.ui.player.SubtitleBackground

class ExoEngine(context: Context) : FrameLayout(context), PlayerEngine, PlayerDisplayModeControl, PlayerSubtitleControl {
    override var listener: PlayerEngineListener? = null
    private val frame = AspectRatioFrameLayout(context)
    private val surface = SurfaceView(context)
    private val subtitles = SubtitleView(context)
    private var subtitleOffset = 0.0
    private var subtitleStateListener: (() -> Unit)? = null
    private val handler = Handler(Looper.getMainLooper())
    private var player: ExoPlayer? = null
    private var loaded = false
    private var presented = false
    private var externalIds = emptyList<String>()

    private val ticker = object : Runnable {
        override fun run() {
            val current = player ?: return
            if (loaded) listener?.onProgress(currentPosition, duration)
            if (current.playbackState != Player.STATE_IDLE) handler.postDelayed(this, 500L)
        }
    }

    private val events = object : Player.Listener {
        override fun onPlaybackStateChanged(playbackState: Int) {
            when (playbackState) {
                Player.STATE_BUFFERING -> publish(PlaybackPhase.BUFFERING)
                Player.STATE_READY -> {
                    presented = true
                    if (!loaded) {
                        loaded = true
                        listener?.onFileLoaded()
                    }
                    publish(PlaybackPhase.READY)
                }
                Player.STATE_ENDED -> {
                    publish(PlaybackPhase.ENDED)
                    listener?.onCompleted()
                }
            }
        }

        override fun onIsPlayingChanged(isPlaying: Boolean) {
            if (loaded) publish(if (player?.playbackState == Player.STATE_BUFFERING) PlaybackPhase.BUFFERING else PlaybackPhase.READY)
        }

        override fun onVideoSizeChanged(videoSize: VideoSize) {
            if (videoSize.width > 0 && videoSize.height > 0) {
                frame.setAspectRatio(videoSize.width * videoSize.pixelWidthHeightRatio / videoSize.height)
            }
        }

        override fun onCues(cueGroup: CueGroup) = subtitles.setCues(cueGroup.cues)

        override fun onTracksChanged(tracks: Tracks) {
            subtitleStateListener?.invoke()
        }

        override fun onPlayerError(error: PlaybackException) {
            listener?.onError(error)
        }
    }

    init {
        frame.addView(surface, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(frame, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, android.view.Gravity.CENTER))
        addView(subtitles, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    private fun publish(phase: PlaybackPhase) {
        listener?.onStateChanged(PlayerEngineState(phase, player?.isPlaying == true, presented))
    }

    private fun ensurePlayer(source: PlaybackSource): ExoPlayer {
        player?.release()
        val http = DefaultHttpDataSource.Factory()
            .setAllowCrossProtocolRedirects(true)
            .setConnectTimeoutMs(source.request.timeout.toInt())
            .setDefaultRequestProperties(source.request.headers)
        source.request.headers.entries.firstOrNull { it.key.equals("User-Agent", true) }?.let { http.setUserAgent(it.value) }
        val created = ExoPlayer.Builder(context)
            .setLooper(Looper.getMainLooper())
            .setMediaSourceFactory(DefaultMediaSourceFactory(DefaultDataSource.Factory(context, http)))
            .build()
        created.setVideoSurfaceView(surface)
        created.addListener(events)
        player = created
        return created
    }

    override fun prepare(source: PlaybackSource) {
        loaded = false
        presented = false
        externalIds = source.externalSubtitles.map { it.id }
        val subtitles = source.externalSubtitles.map { subtitle ->
            MediaItem.SubtitleConfiguration.Builder(Uri.parse(subtitle.request.url))
                .setId(subtitle.id)
                .setLabel(subtitle.title)
                .setLanguage(subtitle.language)
                .setMimeType(subtitleMime(subtitle.request.url))
                .setSelectionFlags(if (subtitle.isDefault) C.SELECTION_FLAG_DEFAULT else 0)
                .build()
        }
        val item = MediaItem.Builder().setUri(source.request.url).setSubtitleConfigurations(subtitles).build()
        val current = ensurePlayer(source)
        current.setMediaItem(item, (source.startPosition * 1000).toLong().coerceAtLeast(0L))
        current.playWhenReady = false
        current.prepare()
        listener?.onStateChanged(PlayerEngineState(PlaybackPhase.PREPARING))
        handler.removeCallbacks(ticker)
        handler.post(ticker)
    }

    private fun subtitleMime(url: String): String = when (Uri.parse(url).lastPathSegment?.substringAfterLast('.', "")?.lowercase()) {
        "ass", "ssa" -> MimeTypes.TEXT_SSA
        "vtt" -> MimeTypes.TEXT_VTT
        else -> MimeTypes.APPLICATION_SUBRIP
    }

    override fun play() {
        player?.play()
    }

    override fun pause() {
        player?.pause()
    }

    override fun seekTo(timeInSeconds: Double) {
        player?.seekTo((timeInSeconds * 1000).toLong().coerceAtLeast(0L))
    }

    override fun setSpeed(speed: Float) {
        player?.setPlaybackSpeed(speed)
    }

    override val currentPosition: Double get() = (player?.currentPosition ?: 0L) / 1000.0
    override val duration: Double
        get() = player?.duration?.takeIf { it != C.TIME_UNSET && it > 0 }?.div(1000.0) ?: 0.0
    override val isPlaying: Boolean get() = player?.isPlaying == true

    private fun groups(type: Int): List<Tracks.Group> = player?.currentTracks?.groups.orEmpty().filter { it.type == type }

    override val audioTracks: List<PlayerAudioTrack>
        get() = groups(C.TRACK_TYPE_AUDIO).flatMapIndexed { g, group ->
            (0 until group.length).map { i ->
                val format = group.getTrackFormat(i)
                PlayerAudioTrack(
                    "a$g.$i", format.label ?: format.language ?: "Audio ${g + 1}", format.language, format.sampleMimeType,
                    format.channelCount.takeIf { it > 0 }, format.sampleRate.takeIf { it > 0 }, g,
                    format.selectionFlags and C.SELECTION_FLAG_DEFAULT != 0, group.isTrackSelected(i),
                )
            }
        }

    override val currentAudioTrack: PlayerAudioTrack
        get() = audioTracks.firstOrNull { it.isSelected } ?: PlayerAudioTrack.AUTO

    private fun subtitleTracks(): List<PlayerSubtitleTrack> = groups(C.TRACK_TYPE_TEXT).flatMapIndexed { g, group ->
        (0 until group.length).map { i ->
            val format = group.getTrackFormat(i)
            PlayerSubtitleTrack(
                "s$g.$i", format.label ?: format.language ?: "Subtitle ${g + 1}", format.language, null,
                externalIds.none { format.id?.endsWith(it) == true }, format.selectionFlags and C.SELECTION_FLAG_DEFAULT != 0,
                format.sampleMimeType ?: format.codecs, g,
            )
        }
    }

    override val currentSubtitleTrack: PlayerSubtitleTrack
        get() {
            if (player?.trackSelectionParameters?.disabledTrackTypes?.contains(C.TRACK_TYPE_TEXT) == true) return PlayerSubtitleTrack.DISABLED
            val groups = groups(C.TRACK_TYPE_TEXT)
            return subtitleTracks().firstOrNull { track ->
                val (g, i) = track.id.drop(1).split('.').map(String::toInt)
                groups[g].isTrackSelected(i)
            } ?: PlayerSubtitleTrack.DISABLED
        }

    override suspend fun getSubtitleTracks(): List<PlayerSubtitleTrack> = subtitleTracks()

    private fun select(type: Int, id: String) {
        val current = player ?: return
        val (g, i) = id.drop(1).split('.').map(String::toInt)
        val group = groups(type).getOrNull(g) ?: return
        current.trackSelectionParameters = current.trackSelectionParameters.buildUpon()
            .setTrackTypeDisabled(type, false)
            .setOverrideForType(TrackSelectionOverride(group.mediaTrackGroup, i))
            .build()
    }

    override fun selectAudioTrack(track: PlayerAudioTrack) {
        val current = player ?: return
        if (track.id == PlayerAudioTrack.AUTO.id) {
            current.trackSelectionParameters = current.trackSelectionParameters.buildUpon().clearOverridesOfType(C.TRACK_TYPE_AUDIO).build()
        } else {
            select(C.TRACK_TYPE_AUDIO, track.id)
        }
    }

    override fun selectSubtitleTrack(track: PlayerSubtitleTrack) {
        val current = player ?: return
        if (track.id == PlayerSubtitleTrack.DISABLED.id) {
            current.trackSelectionParameters = current.trackSelectionParameters.buildUpon().setTrackTypeDisabled(C.TRACK_TYPE_TEXT, true).build()
        } else {
            select(C.TRACK_TYPE_TEXT, track.id)
        }
    }

    override val subtitleCapabilities: PlayerSubtitleCapabilities
        get() = PlayerSubtitleCapabilities(appearance = true, settingsAvailable = loaded)

    override fun setSubtitleDelay(seconds: Double) = Unit

    override fun setSubtitleStyle(style: PlayerSubtitleStyle) {
        // the host's size is mpv's font size, in pixels at a height of 720
        subtitles.setFractionalTextSize(style.size / 720f)
        val edge = when (style.background) {
            SubtitleBackground.OUTLINE -> CaptionStyleCompat.EDGE_TYPE_OUTLINE
            SubtitleBackground.SHADOW -> CaptionStyleCompat.EDGE_TYPE_DROP_SHADOW
            SubtitleBackground.BOX -> CaptionStyleCompat.EDGE_TYPE_NONE
        }
        val box = if (style.background == SubtitleBackground.BOX) Color.BLACK else Color.TRANSPARENT
        subtitles.setStyle(CaptionStyleCompat(Color.WHITE, box, Color.TRANSPARENT, edge, Color.BLACK, null))
        subtitles.setApplyEmbeddedStyles(style.assStyle == AssSubtitleStyle.ORIGINAL)
    }

    override fun selectSecondarySubtitle(track: PlayerSubtitleTrack?) = Unit

    override fun currentSecondarySubtitle(): PlayerSubtitleTrack? = null

    override fun setSubtitleOffset(offset: Double) {
        subtitleOffset = offset
        subtitles.setBottomPaddingFraction(offset.toFloat())
    }

    override fun subtitlePosition(): PlayerSubtitlePosition = PlayerSubtitlePosition(loaded, subtitleOffset)

    override fun setSubtitleStateListener(listener: (() -> Unit)?) {
        subtitleStateListener = listener
    }

    override val supportsDisplayMode: Boolean get() = true

    override fun setDisplayMode(mode: PlayerDisplayMode) {
        frame.resizeMode = when (mode) {
            PlayerDisplayMode.FIT -> AspectRatioFrameLayout.RESIZE_MODE_FIT
            PlayerDisplayMode.FILL -> AspectRatioFrameLayout.RESIZE_MODE_ZOOM
            PlayerDisplayMode.STRETCH -> AspectRatioFrameLayout.RESIZE_MODE_FILL
        }
    }

    override fun stop() {
        handler.removeCallbacks(ticker)
        loaded = false
        player?.stop()
        player?.clearMediaItems()
    }

    override fun release() {
        handler.removeCallbacks(ticker)
        player?.release()
        player = null
    }
}
