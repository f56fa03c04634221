package app.media.model

/**
 * Continue Watching content: the media list together with its loading and error state.
 */
data class ContinueWatchingContent(
    val media: List<MediaResource> = emptyList(),
    val isLoading: Boolean = false,
    val error: String? = null
) : FeedItem()
