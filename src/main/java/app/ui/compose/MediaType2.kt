package app.ui.compose

/** The source a media detail screen opens from, sent as the "extra_media_type" extra. */
enum class MediaType2 {
    CATALOG,
    EMBY,
    LOCAL,
    PLEX
}
