package app.emby

/**
 * The event a progress report carries; an update after a pause goes out as UNPAUSE.
 */
enum class PlaybackEvent(val eventName: String) {
    TIME_UPDATE("TimeUpdate"),
    PAUSE("Pause"),
    UNPAUSE("Unpause"),
}
