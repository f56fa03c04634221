package app.ui.compose

/** The kinds of count a server's library tiles show. */
enum class LibraryCountKind { MOVIES, SERIES, SONGS, LIBRARIES }
