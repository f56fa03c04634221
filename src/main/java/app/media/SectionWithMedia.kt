/*
 * A content row pairing a section with its latest media and load state.
 */
package app.media

data class SectionWithMedia(
    val section: TextRecord,
    val latestMedia: List<Any> = emptyList(),
    val isLoading: Boolean = false,
    val error: String? = null
) : ContentRow() {
    /**
     * An empty error string also counts as no error.
     */
    val hasError: Boolean get() = !error.isNullOrEmpty()
    val hasMedia: Boolean get() = latestMedia.isNotEmpty()
}
