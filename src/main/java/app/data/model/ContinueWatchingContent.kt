/*
 * List entry carrying continue-watching media with its loading state and error.
 */
package app.data.model

data class ContinueWatchingContent(
    val media: List<MediaItem> = emptyList(),
    val isLoading: Boolean = false,
    val error: String? = null,
) : ListEntry()
