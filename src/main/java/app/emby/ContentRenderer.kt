package app.emby

/**
 * What a list of stream requests is built for: playing now, or saving the file for offline use.
 */
enum class ContentRenderer {
    PLAYBACK,
    DOWNLOAD
}
