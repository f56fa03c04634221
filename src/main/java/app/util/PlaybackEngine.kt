package app.util

/**
 * The player engine stored under "player_engine"; key is the stored value, displayName the label of
 * the settings row. The order matches PlayerEngineKind (MPV, EXO, MDK).
 */
enum class PlaybackEngine(val key: String, val displayName: String) {
    MPV("mpv", "mpv"),
    EXO("exo", "ExoPlayer"),
    MDK("mdk", "MDK"),
}
