package app.util

/**
 * One analytics playback session, opened at [startedAt] (clock seconds). The tracker marks it
 * started, engaged and ended, and adds played and buffering time between ticks.
 */
class PlaybackSession(val startedAt: Double) {
    var started = false
    var engaged = false
    var ended = false
    var playedSeconds = 0.0
    var bufferingSeconds = 0.0
    var lastTick: Double? = null
    var wasPlaying = false
    var wasLoading = false
}
