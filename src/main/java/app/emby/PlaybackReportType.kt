package app.emby

/**
 * Which playback report a background report sends: a progress tick, a pause or the stop.
 */
enum class PlaybackReportType {
    TIME_UPDATE,
    PAUSE,
    STOP,
}
