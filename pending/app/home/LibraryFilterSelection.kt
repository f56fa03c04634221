package app.home

/**
 * By default the kind, genre and year are all null, meaning nothing is chosen.
 */
data class LibraryFilterSelection(
    val mediaKind: MediaKind? = null,
    val genre: String? = null,
    val year: Int? = null
)
