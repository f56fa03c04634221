/*
 * Common contract for playback engines: prepare a source, drive playback and tracks, and report
 * events through the listener property.
 */
package com.melrelio.app.ui.player

interface PlayerEngine {
    var listener: PlayerEngineListener?

    val currentPosition: Double
    val duration: Double
    val isPlaying: Boolean
    val audioTracks: List<PlayerAudioTrack>
    val currentAudioTrack: PlayerAudioTrack
    val currentSubtitleTrack: PlayerSubtitleTrack

    fun prepare(source: PlaybackSource)
    fun play()
    fun pause()
    fun seekTo(timeInSeconds: Double)
    fun setSpeed(speed: Float)
    /**
     * Suspends, so subtitle tracks can only be listed from a coroutine.
     */
    suspend fun getSubtitleTracks(): List<PlayerSubtitleTrack>
    fun selectAudioTrack(track: PlayerAudioTrack)
    fun selectSubtitleTrack(track: PlayerSubtitleTrack)
    fun stop()
    fun release()
}
