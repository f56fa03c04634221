package app.mediasource.ui

/** Which step of the Plex server selection failed: loading the servers, finding none, or saving the choice. */
enum class LoadStatus {
    LOAD,
    EMPTY,
    SAVE
}
