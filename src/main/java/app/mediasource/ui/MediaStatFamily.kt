package app.mediasource.ui

/** Which count of a media server's overview a stat tile shows. */
enum class MediaStatFamily {
    MOVIES,
    SERIES,
    SONGS,
    LIBRARIES
}
