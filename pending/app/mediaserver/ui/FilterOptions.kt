package app.mediaserver.ui

/**
 * Every field defaults to null, so FilterOptions() holds no filter values.
 */
data class FilterOptions(
    val mediaType: FilterType? = null,
    val year: String? = null,
    val genre: String? = null,
)
