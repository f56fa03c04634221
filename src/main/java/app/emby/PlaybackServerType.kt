package app.emby

/** Which API dialect a playback-info request is built for. */
enum class PlaybackServerType {
    EMBY,
    JELLYFIN,
    FEINIU,
}
