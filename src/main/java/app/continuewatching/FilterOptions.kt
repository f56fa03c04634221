package app.continuewatching

/**
 * Filter options for media grid.
 */
data class FilterOptions(
    val mediaType: MediaType2? = null,
    val year: Int? = null,
    val genre: String? = null,
)
