package app.media.model

/**
 * A library section of the media-server home list with its latest media and its loading and
 * error state.
 */
data class HeaderEntry(
    val section: TextFields,
    val items: List<ShapeDetails> = emptyList(),
    val loading: Boolean = false,
    val error: String? = null
) : FeedItem() {
    /**
     * An empty error string counts as no error, the same as null.
     */
    val hasError: Boolean get() = !error.isNullOrEmpty()
}
