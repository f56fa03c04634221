/*
 * Wraps a Media3 ExoPlayer in a FrameLayout that hosts a PlayerView with no built-in controls, and
 * offers load, playback, seek, speed and track-selection calls measured in seconds instead of
 * milliseconds. loadMedia releases any earlier player and builds a new one. Its HTTP source uses
 * the given timeout and headers, and external subtitles are attached as subtitle configurations
 * before prepare. A Player.Listener drives the callbacks: the first STATE_READY fires the
 * file-loaded listener and starts a main-thread poller that reports position and duration every
 * 500 ms, while STATE_ENDED and errors stop the poller. Audio and subtitle tracks are listed with
 * ids that encode the Media3 group and track indexes, and the selection calls parse those ids back
 * into track overrides. The player, the loaded and seeking flags, and the listeners are shared by
 * these paths and are reset in releasePlayer.
 */
package com.melrelio.app.ui.player

import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.Log
import android.widget.FrameLayout
import androidx.annotation.OptIn
import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.common.Tracks
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.ui.CaptionStyleCompat
import androidx.media3.ui.PlayerView
import com.melrelio.app.R
import com.melrelio.app.service.PlayableResourceExternalSubtitle
import app.analytics.StringResources
import java.util.Locale

/**
 * Until loadMedia runs, and after release, nearly every public call does nothing or returns a
 * neutral value: 0.0, false, or a list holding only the no-track entry.
 */
@OptIn(UnstableApi::class)
class Media3PlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Progress polling and the seek-settle timer are posted here and removed through this same
     * handler, so both run on the main thread and a removal matches its post.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * The transparent shutter and keep-content-on-reset leave the last frame visible instead of a
     * black shutter when the player is swapped or reset. Captions use the media foreground colour
     * with an outline edge in the media background colour, over transparent backgrounds.
     */
    private val playerView = PlayerView(context).apply {
        useController = false
        setShutterBackgroundColor(Color.TRANSPARENT)
        setKeepContentOnPlayerReset(true)
        subtitleView?.setStyle(
            CaptionStyleCompat(
                context.getColor(R.color.hm_media_foreground),
                Color.TRANSPARENT,
                Color.TRANSPARENT,
                CaptionStyleCompat.EDGE_TYPE_OUTLINE,
                context.getColor(R.color.hm_media_background),
                null,
            ),
        )
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT,
        )
    }
    /**
     * Null before loadMedia and after releasePlayer; every public call checks it first.
     */
    private var player: ExoPlayer? = null
    /**
     * Makes the file-loaded callback fire once per prepared item. It is set on the first
     * STATE_READY and cleared on IDLE, stop and release, so the next load fires the callback
     * again.
     */
    private var fileLoaded = false
    /**
     * In seconds and never negative. It survives loadMedia so it is applied when the next item is
     * prepared.
     */
    private var startPosition: Double = 0.0

    // While a seek settles, progress updates are suppressed.
    private var seeking = false
    /**
     * Clears seeking 500 ms after the last seekToSeconds call. Each new seek removes the pending
     * runnable first, so rapid seeks extend the quiet window.
     */
    private val seekSettled = Runnable { seeking = false }
    /**
     * Reschedules itself every 500 ms until stopProgressPolling removes it. reportProgress decides
     * whether anything is actually sent.
     */
    private val progressPoller = object : Runnable {
        override fun run() {
            reportProgress()
            mainHandler.postDelayed(this, 500)
        }
    }

    /**
     * Each listener has a single slot, so setting one replaces the old one. loadMedia keeps all
     * four and release clears them.
     */
    private var onFileLoadedListener: (() -> Unit)? = null
    private var onProgressUpdateListener: ((Double, Double) -> Unit)? = null
    private var onCompletionListener: (() -> Unit)? = null
    private var onPlaybackErrorListener: ((PlaybackException) -> Unit)? = null

    init {
        addView(playerView)
    }

    fun setOnCompletionListener(listener: () -> Unit) {
        onCompletionListener = listener
    }

    fun setOnFileLoadedListener(listener: () -> Unit) {
        onFileLoadedListener = listener
    }

    fun setOnPlaybackErrorListener(listener: ((PlaybackException) -> Unit)?) {
        onPlaybackErrorListener = listener
    }

    fun setOnProgressUpdateListener(listener: (Double, Double) -> Unit) {
        onProgressUpdateListener = listener
    }

    /**
     * Negative input becomes 0. If a player exists it seeks at once, e.g. 12.5 s becomes
     * seekTo(12500); otherwise the value waits for loadMedia.
     */
    fun setStartPosition(seconds: Double) {
        startPosition = seconds.coerceAtLeast(0.0)
        player?.seekTo((startPosition * 1000).toLong())
    }

    fun loadMedia(
        url: String,
        headers: Map<String, String>?,
        timeout: Long,
        externalSubtitles: List<PlayableResourceExternalSubtitle>,
    ) {
        // The old player is dropped but the listeners and startPosition stay, so callers can
        // reload without registering callbacks again.
        releasePlayer(clearListeners = false)

        // The data source takes an Int number of milliseconds. Clamping stops a zero, negative or
        // oversized Long from wrapping: 0 becomes 1 ms and 5_000_000_000 becomes 2147483647.
        val safeTimeout = timeout.coerceIn(1L, Int.MAX_VALUE.toLong()).toInt()
        val dataSourceFactory = DefaultHttpDataSource.Factory()
            .setUserAgent("StreamPlayer/1.0")
            .setConnectTimeoutMs(safeTimeout)
            .setReadTimeoutMs(safeTimeout)
            .setAllowCrossProtocolRedirects(true)
        // The headers are sent as default properties on every HTTP request of this player. A null
        // or empty map leaves the factory unchanged.
        if (!headers.isNullOrEmpty()) dataSourceFactory.setDefaultRequestProperties(headers)

        // DefaultDataSource wraps the HTTP factory, so non-HTTP URIs such as local files or
        // content URIs are still read while HTTP requests go through the configured factory.
        val newPlayer = ExoPlayer.Builder(context)
            .setMediaSourceFactory(DefaultMediaSourceFactory(DefaultDataSource.Factory(context, dataSourceFactory)))
            .build()
        // The new player is stored, attached and its flags reset before the listener is added and
        // prepare is called, so its first events start from a clean state.
        player = newPlayer
        playerView.player = newPlayer
        fileLoaded = false
        seeking = false
        newPlayer.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                when (playbackState) {
                    // Only the first READY of an item fires the file-loaded callback and starts
                    // the poller. Later READY transitions, such as after rebuffering, only push
                    // one immediate progress report.
                    Player.STATE_READY -> {
                        if (!fileLoaded) {
                            fileLoaded = true
                            onFileLoadedListener?.invoke()
                            startProgressPolling()
                        }
                        reportProgress()
                    }
                    Player.STATE_ENDED -> {
                        stopProgressPolling()
                        onCompletionListener?.invoke()
                    }
                    // The player reaches IDLE after stop or an error, so the next READY counts as
                    // a fresh load.
                    Player.STATE_IDLE -> {
                        fileLoaded = false
                    }
                }
            }

            // Errors stop polling but leave the player in place; any recovery, such as calling
            // loadMedia again, is left to the error listener.
            override fun onPlayerError(error: PlaybackException) {
                Log.e(TAG, "Media3 playback error", error)
                stopProgressPolling()
                onPlaybackErrorListener?.invoke(error)
            }

            // Used only for logging. It counts tracks that are supported when capability limits
            // may be exceeded, then logs each video track.
            override fun onTracksChanged(tracks: Tracks) {
                val video = tracks.countSupportedTracks(C.TRACK_TYPE_VIDEO)
                val audio = tracks.countSupportedTracks(C.TRACK_TYPE_AUDIO)
                val text = tracks.countSupportedTracks(C.TRACK_TYPE_TEXT)
                Log.d(TAG, "Media3 tracksChanged video=$video audio=$audio text=$text")
                tracks.logVideoTracks()
            }
        })

        // A subtitle is dropped without notice if its URL is blank or no extension is recognised.
        // isDefault becomes SELECTION_FLAG_DEFAULT, so the track selector can prefer that track.
        val subtitleConfigurations = externalSubtitles
            .mapNotNull { subtitle ->
                val subtitleUrl = subtitle.request.url.takeIf { it.isNotBlank() } ?: return@mapNotNull null
                val subtitleMimeType = subtitleUrl.subtitleMimeType(subtitle.title) ?: return@mapNotNull null
                MediaItem.SubtitleConfiguration.Builder(Uri.parse(subtitleUrl))
                    .setId(subtitle.id)
                    .setLabel(subtitle.title)
                    .setLanguage(subtitle.language)
                    .setMimeType(subtitleMimeType)
                    .setSelectionFlags(if (subtitle.isDefault) C.SELECTION_FLAG_DEFAULT else 0)
                    .build()
            }
        val mediaItem = MediaItem.Builder()
            .setUri(url)
            .setSubtitleConfigurations(subtitleConfigurations)
            .build()
        // A positive start position is applied right after prepare; 0.0 leaves the player at its
        // default start.
        newPlayer.setMediaItem(mediaItem)
        newPlayer.prepare()
        if (startPosition > 0.0) newPlayer.seekTo((startPosition * 1000).toLong())
    }

    /**
     * Both setting playWhenReady and calling play() request playback, so a call made during
     * loading starts playback once the player reaches READY.
     */
    fun play() {
        player?.playWhenReady = true
        player?.play()
    }

    fun pause() {
        player?.pause()
    }

    /**
     * Unlike release, this keeps the player object and listeners; clearing fileLoaded means the
     * next READY fires the file-loaded callback again.
     */
    fun stop() {
        player?.stop()
        fileLoaded = false
        stopProgressPolling()
    }

    /**
     * Also drops all four listeners. loadMedia can still build a new player afterwards, but
     * callbacks must be set again.
     */
    fun release() {
        releasePlayer(clearListeners = true)
    }

    /**
     * Pitch keeps the PlaybackParameters default of 1.0.
     */
    fun setSpeed(speed: Float) {
        player?.playbackParameters = PlaybackParameters(speed)
    }

    /**
     * Fractions are cut to whole milliseconds: 10.9996 s seeks to 10999 ms. Progress reports are
     * held back until 500 ms after the last seek, so the UI does not jump back to a stale
     * position.
     */
    fun seekToSeconds(timeInSeconds: Double) {
        val player = player ?: return
        seeking = true
        player.seekTo((timeInSeconds * 1000).toLong())
        mainHandler.removeCallbacks(seekSettled)
        mainHandler.postDelayed(seekSettled, 500)
    }

    fun isPlaying(): Boolean = player?.isPlaying == true

    /**
     * Converts milliseconds to seconds, e.g. 83500 ms gives 83.5; returns 0.0 when there is no
     * player.
     */
    fun getCurrentPosition(): Double = (player?.currentPosition ?: 0L) / 1000.0

    /**
     * TIME_UNSET and any negative value map to 0.0, which reportProgress treats as a duration that
     * is not yet known.
     */
    fun getDuration(): Double {
        val duration = player?.duration ?: C.TIME_UNSET
        return if (duration == C.TIME_UNSET || duration < 0) 0.0 else duration / 1000.0
    }

    // Embedded track ids have the form "<prefix><groupIndex>_<trackIndex>".
    val audioTracks: List<AudioTrack>
        get() {
            // The no-track entry always comes first, even with no player, so the list is never
            // empty. Only tracks supported when capability limits are ignored are listed. position
            // is the index inside the group, not inside the whole list.
            val player = player ?: return listOf(AudioTrack.NoTrack())
            val embeddedTracks = player.currentTracks.groups.flatMapIndexed { groupIndex, group ->
                if (group.type != C.TRACK_TYPE_AUDIO) return@flatMapIndexed emptyList()
                (0 until group.length)
                    .filter { group.isTrackSupported(it, true) }
                    .map { trackIndex ->
                        val format = group.getTrackFormat(trackIndex)
                        // The id is the only link back to the Media3 group: group 2, track 0 gives
                        // media3_audio_2_0, which selectAudioTrack parses.
                        AudioTrack(
                            id = "media3_audio_${groupIndex}_$trackIndex",
                            name = format.buildAudioTrackLabel(trackIndex),
                            language = format.language,
                            codec = format.describeCodec(),
                            channels = format.channelCount.positiveOrNull(),
                            sampleRate = format.sampleRate.positiveOrNull(),
                            position = trackIndex,
                            isDefault = format.selectionFlags and C.SELECTION_FLAG_DEFAULT != 0,
                            selected = group.isTrackSelected(trackIndex),
                        )
                    }
            }
            val noTrack = AudioTrack.NoTrack()
            return listOf(noTrack) + embeddedTracks
        }

    val currentAudioTrack: AudioTrack
        get() {
            // Rebuilds the full list on each call and returns the first selected embedded track,
            // or a no-track entry marked selected when none is selected.
            val selected = audioTracks.firstOrNull { it.id != AudioTrack.NoTrack().id && it.selected }
            return selected ?: AudioTrack.NoTrack().copy(selected = true)
        }

    /**
     * Both branches clear existing audio overrides and re-enable audio. Choosing the no-track
     * entry therefore hands the choice back to the default selector instead of muting audio.
     */
    fun selectAudioTrack(track: AudioTrack) {
        val player = player ?: return
        val builder = player.trackSelectionParameters
            .buildUpon()
            .clearOverridesOfType(C.TRACK_TYPE_AUDIO)
            .setTrackTypeDisabled(C.TRACK_TYPE_AUDIO, false)

        if (track.id == AudioTrack.NoTrack().id) {
            player.trackSelectionParameters = builder.build()
            return
        }

        // The selection stays unchanged if the id fails to parse, points past the current groups,
        // or names a non-audio group or an out-of-range track. Indexes refer to currentTracks as
        // it was when the id was built, so after a track change the same index may point to a
        // different group.
        val selectedRef = parseTrackRef(track.id, "media3_audio_") ?: return
        val group = player.currentTracks.groups.getOrNull(selectedRef.groupIndex) ?: return
        if (group.type != C.TRACK_TYPE_AUDIO || selectedRef.trackIndex !in 0 until group.length) {
            Log.w(TAG, "Invalid Media3 audio track ref: ${track.id}")
            return
        }
        // The override names one track of that group and replaces any earlier audio override.
        player.trackSelectionParameters = builder
            .setOverrideForType(TrackSelectionOverride(group.mediaTrackGroup, selectedRef.trackIndex))
            .build()
    }

    /**
     * Same shape as audioTracks, but for text groups: the no-track entry comes first, ids follow
     * media3_text_<group>_<track>, and text is null with isMedia true for every listed track.
     */
    val subtitleTracks: List<SubtitleTrack>
        get() {
            val player = player ?: return listOf(SubtitleTrack.NoTrack())
            val availableTracks = player.currentTracks.groups.flatMapIndexed { groupIndex, group ->
                if (group.type != C.TRACK_TYPE_TEXT) return@flatMapIndexed emptyList()
                (0 until group.length)
                    .filter { group.isTrackSupported(it, true) }
                    .map { trackIndex ->
                        val format = group.getTrackFormat(trackIndex)
                        SubtitleTrack(
                            id = "media3_text_${groupIndex}_$trackIndex",
                            name = format.buildSubtitleTrackLabel(trackIndex),
                            language = format.language,
                            text = null,
                            isMedia = true,
                            selected = group.isTrackSelected(trackIndex),
                            codec = format.describeCodec(),
                            index = trackIndex,
                        )
                    }
            }
            return listOf(SubtitleTrack.NoTrack()) + availableTracks
        }

    val currentSubtitleTrack: SubtitleTrack
        get() {
            // Searches every text track, including unsupported ones, for the first selected one,
            // then looks up its id in subtitleTracks. A selected track that subtitleTracks
            // filtered out as unsupported therefore gives the no-track entry.
            val player = player ?: return SubtitleTrack.NoTrack()
            val selectedRef = player.currentTracks.groups.asSequence()
                .withIndex()
                .filter { it.value.type == C.TRACK_TYPE_TEXT }
                .flatMap { indexedGroup ->
                    (0 until indexedGroup.value.length).asSequence().map { indexedGroup.index to it }
                }
                .firstOrNull { (groupIndex, trackIndex) ->
                    player.currentTracks.groups[groupIndex].isTrackSelected(trackIndex)
                } ?: return SubtitleTrack.NoTrack()
            return subtitleTracks.firstOrNull {
                it.id == "media3_text_${selectedRef.first}_${selectedRef.second}"
            } ?: SubtitleTrack.NoTrack()
        }

    /**
     * Unlike audio, the no-track entry disables the text type completely, so no subtitles render.
     * Choosing a real track turns text back on before setting the override.
     */
    fun selectSubtitleTrack(track: SubtitleTrack) {
        val player = player ?: return
        val builder = player.trackSelectionParameters
            .buildUpon()
            .clearOverridesOfType(C.TRACK_TYPE_TEXT)

        if (track.id == SubtitleTrack.NoTrack().id) {
            player.trackSelectionParameters = builder
                .setTrackTypeDisabled(C.TRACK_TYPE_TEXT, true)
                .build()
            return
        }

        val selectedRef = parseTrackRef(track.id, "media3_text_") ?: return
        val group = player.currentTracks.groups.getOrNull(selectedRef.groupIndex) ?: return
        if (group.type != C.TRACK_TYPE_TEXT || selectedRef.trackIndex !in 0 until group.length) {
            Log.w(TAG, "Invalid Media3 subtitle track ref: ${track.id}")
            return
        }
        player.trackSelectionParameters = builder
            .setTrackTypeDisabled(C.TRACK_TYPE_TEXT, false)
            .setOverrideForType(TrackSelectionOverride(group.mediaTrackGroup, selectedRef.trackIndex))
            .build()
    }

    /**
     * Polling stops and the view detaches before release, so the poller never reads a released
     * player. loadMedia passes false to keep callbacks across reloads.
     */
    private fun releasePlayer(clearListeners: Boolean) {
        stopProgressPolling()
        playerView.player = null
        player?.release()
        player = null
        fileLoaded = false
        seeking = false
        if (clearListeners) {
            onFileLoadedListener = null
            onProgressUpdateListener = null
            onCompletionListener = null
            onPlaybackErrorListener = null
        }
    }

    /**
     * Removing first keeps only one poller chain even if this is called twice. The first report
     * runs right away, without the 500 ms delay.
     */
    private fun startProgressPolling() {
        stopProgressPolling()
        mainHandler.post(progressPoller)
    }

    private fun stopProgressPolling() {
        mainHandler.removeCallbacks(progressPoller)
    }

    /**
     * Skips while a seek settles and while the duration is 0.0, so listeners never receive a zero
     * duration.
     */
    private fun reportProgress() {
        if (seeking) return
        val duration = getDuration()
        if (duration <= 0.0) return
        onProgressUpdateListener?.invoke(getCurrentPosition(), duration)
    }

    /**
     * Logs every video track, supported or not, with its selection state, support label, codec
     * summary and frame rate. Warns when the media has no video track.
     */
    private fun Tracks.logVideoTracks() {
        var videoTrackCount = 0
        groups.forEachIndexed { groupIndex, group ->
            if (group.type != C.TRACK_TYPE_VIDEO) return@forEachIndexed
            for (trackIndex in 0 until group.length) {
                videoTrackCount++
                val format = group.getTrackFormat(trackIndex)
                val codecs = format.codecs
                Log.d(
                    TAG,
                    "Media3 video track group=$groupIndex track=$trackIndex " +
                        "selected=${group.isTrackSelected(trackIndex)} " +
                        "support=${group.supportLabel(trackIndex)} " +
                        "codec=${describeVideoCodec(codecs)} " +
                        "frameRate=${format.frameRate.takeIf { it != Format.NO_VALUE.toFloat() } ?: "unknown"}",
                )
            }
        }
        if (videoTrackCount == 0) {
            Log.w(TAG, "Media3 video track: none found")
        }
    }

    /**
     * Returns null unless the id is the prefix followed by exactly two integers. media3_text_1_3
     * gives (1, 3), while media3_text_1 and media3_text_a_3 both give null.
     */
    private fun parseTrackRef(id: String, prefix: String): Media3TrackRef? {
        if (!id.startsWith(prefix)) return null
        val parts = id.removePrefix(prefix).split("_")
        if (parts.size != 2) return null
        val groupIndex = parts[0].toIntOrNull() ?: return null
        val trackIndex = parts[1].toIntOrNull() ?: return null
        return Media3TrackRef(groupIndex, trackIndex)
    }

    // Summarises the first codec string, e.g. "hvc1.2.4.L153.B0".
    private fun describeVideoCodec(codecs: String?): String {
        // Only the first non-blank entry of a comma-separated list is used. For the example above
        // the parts are hvc1, 2, 4, L153, B0, which gives hevc(profile=2, level=L153). When no
        // part starts with L, the part at index 3 is the fallback level. Null input and unknown
        // prefixes give unknown.
        val primaryCodec = codecs
            ?.split(',')
            ?.map { it.trim() }
            ?.firstOrNull { it.isNotBlank() }
            ?: return "unknown"
        val parts = primaryCodec.split('.')
        return when (parts.firstOrNull()?.lowercase(Locale.ROOT)) {
            "avc1", "avc3" -> parts.getOrNull(1)?.let { "avc(profileLevelId=$it)" } ?: "avc(unknown)"
            "hev1", "hvc1" -> {
                val profile = parts.getOrNull(1) ?: "unknown"
                val level = parts.firstOrNull { it.startsWith("L", ignoreCase = true) }
                    ?: parts.getOrNull(3)
                    ?: "unknown"
                "hevc(profile=$profile, level=$level)"
            }
            "dvh1", "dvhe" -> {
                val profile = parts.getOrNull(1) ?: "unknown"
                val level = parts.getOrNull(2) ?: "unknown"
                "dolbyVision(profile=$profile, level=$level)"
            }
            else -> "unknown"
        }
    }

    // Guesses the subtitle MIME type from the file extension in the url or title.
    private fun String.subtitleMimeType(title: String?): String? {
        // The URL and title are searched together in lower case, and the first match wins in this
        // order. A URL ending in .vtt with the title English.srt gives application/x-subrip,
        // because .srt is tested first.
        val source = "$this $title".lowercase(Locale.ROOT)
        return when {
            source.contains(".srt") -> "application/x-subrip"
            source.contains(".vtt") -> "text/vtt"
            source.contains(".ass") || source.contains(".ssa") -> "text/x-ssa"
            source.contains(".ttml") || source.contains(".xml") -> "application/ttml+xml"
            else -> null
        }
    }

    /**
     * Order matters: the plain check passes only for tracks that are fully handled, and a track
     * that passes only when capabilities may be exceeded gets the middle label.
     */
    private fun Tracks.Group.supportLabel(trackIndex: Int): String = when {
        isTrackSupported(trackIndex) -> "HANDLED"
        isTrackSupported(trackIndex, true) -> "EXCEEDS_CAPABILITIES"
        else -> "UNSUPPORTED"
    }

    /**
     * Format.NO_VALUE, zero and negative values become null, so unknown channel counts or sample
     * rates are left out of labels.
     */
    private fun Int.positiveOrNull(): Int? = takeIf { it != Format.NO_VALUE && it > 0 }

    /**
     * The undetermined code und is skipped, and a label equal to the raw language code is not
     * repeated.
     */
    private fun appendLanguageAndLabel(parts: MutableList<String>, format: Format) {
        val language = format.language
        if (!language.isNullOrBlank() && language != "und") {
            parts.add(displayLanguage(language))
        }
        val label = format.label
        if (!label.isNullOrBlank() && label != language) {
            parts.add(label)
        }
    }

    /**
     * Language eng, codecs mp4a.40.2, 6 channels and 48000 Hz give "English MP4A.40.2 5.1 48kHz".
     * Rates below 1000 are dropped and kHz uses integer division, so 44100 shows as 44kHz. If
     * nothing is known, it falls back to the numbered string resource with trackIndex + 1.
     */
    private fun Format.buildAudioTrackLabel(trackIndex: Int): String {
        val parts = mutableListOf<String>()
        appendLanguageAndLabel(parts, this)
        describeCodec()?.let { parts.add(it.uppercase(Locale.ROOT)) }
        channelCount.positiveOrNull()?.let { channels ->
            parts.add(
                when (channels) {
                    1 -> StringResources.getString(R.string.audio_mono)
                    2 -> StringResources.getString(R.string.audio_stereo)
                    6 -> "5.1"
                    8 -> "7.1"
                    else -> "${channels}ch"
                },
            )
        }
        sampleRate.positiveOrNull()?.let { rate ->
            if (rate >= 1000) parts.add("${rate / 1000}kHz")
        }
        return parts.takeIf { it.isNotEmpty() }?.joinToString(" ")
            ?: StringResources.getString(R.string.ui_audio_track, trackIndex + 1)
    }

    /**
     * The embedded marker is always added, so a size above 1 means at least one real detail was
     * found; otherwise the numbered fallback with trackIndex + 1 is used. Language fra with MIME
     * type text/vtt gives "Français vtt" followed by the embedded string.
     */
    private fun Format.buildSubtitleTrackLabel(trackIndex: Int): String {
        val parts = mutableListOf<String>()
        appendLanguageAndLabel(parts, this)
        describeCodec()?.let { parts.add(it) }
        parts.add(StringResources.getString(R.string.ui_embedded))
        return parts.takeIf { it.size > 1 }?.joinToString(" ")
            ?: StringResources.getString(R.string.ui_subtitle_2, trackIndex + 1)
    }

    /**
     * Prefers the codecs string; failing that it uses the subtype of the sample MIME type, so
     * audio/eac3 gives eac3.
     */
    private fun Format.describeCodec(): String? {
        val codecs = codecs
        val mimeType = sampleMimeType
        return when {
            !codecs.isNullOrBlank() -> codecs
            !mimeType.isNullOrBlank() -> mimeType.substringAfter("/")
            else -> null
        }
    }

    /**
     * Uses the same support filter as the track lists, so the logged counts match what those lists
     * show.
     */
    private fun Tracks.countSupportedTracks(trackType: Int): Int =
        groups.filter { it.type == trackType }
            .sumOf { group -> (0 until group.length).count { group.isTrackSupported(it, true) } }

    /**
     * Matching ignores case but compares the whole code, so region variants not listed here, such
     * as en-US, fall through to the upper-cased code EN-US.
     */
    private fun displayLanguage(languageCode: String): String =
        when (languageCode.lowercase(Locale.ROOT)) {
            "zh-hans", "zh", "chi", "cmn", "zho", "zh-cn" -> "中文"
            "zh-hant", "zh-tw" -> StringResources.getString(R.string.language_traditional_chinese)
            "de", "deu", "ger" -> "Deutsch"
            "en", "eng" -> "English"
            "es", "spa" -> "Español"
            "fr", "fra", "fre" -> "Français"
            "it", "ita" -> "Italiano"
            "ja", "jpn" -> "日本語"
            "ko", "kor" -> "한국어"
            "pt", "por" -> "Português"
            "ru", "rus" -> "Русский"
            else -> languageCode.uppercase(Locale.ROOT)
        }

    /**
     * The parsed form of a track id. groupIndex indexes currentTracks.groups and trackIndex is the
     * position inside that group.
     */
    private data class Media3TrackRef(val groupIndex: Int, val trackIndex: Int)

    companion object {
        private const val TAG = "Media3PlayerView"
    }
}
