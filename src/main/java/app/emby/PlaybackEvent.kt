package app.emby

/**
 * The event a progress report carries; an update after a pause goes out as UNPAUSE.
 */
enum class PlaybackEvent {
    TIME_UPDATE,
    PAUSE,
    UNPAUSE,
}
