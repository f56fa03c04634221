package app.feed

/** What a media video list shows: the children of a library section, or an actor's credits. */
enum class MediaSourceType {
    SECTION,
    PLEX_ACTOR
}
