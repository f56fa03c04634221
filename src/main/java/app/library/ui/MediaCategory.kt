package app.library.ui

/** Media kind chosen in the library filter; null in [LibraryFilterSelection] means any kind. */
enum class MediaCategory {
    MOVIE,
    SERIES
}
