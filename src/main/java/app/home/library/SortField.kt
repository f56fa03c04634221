package app.home.library

/** What the local library's video list is sorted by: the title or the release date. */
enum class SortField {
    NAME,
    RELEASED
}
