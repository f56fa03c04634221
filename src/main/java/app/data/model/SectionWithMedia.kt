/*
 * Holds a library section's latest media with its loading state; hasError treats an empty message
 * as no error.
 */
package app.data.model

data class SectionWithMedia(
	val section: LibrarySection,
	val latestMedia: List<MediaItem> = emptyList(),
	val isLoading: Boolean = false,
	val error: String? = null,
) : ListEntry() {
	fun hasError(): Boolean = !error.isNullOrEmpty()
}
