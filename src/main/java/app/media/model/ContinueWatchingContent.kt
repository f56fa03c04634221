package app.media.model

import app.data.model.PlayableMedia

/**
 * Continue Watching content: the media list together with its loading and error state.
 */
data class ContinueWatchingContent(
    val media: List<PlayableMedia> = emptyList(),
    val isLoading: Boolean = false,
    val error: String? = null
) : FeedItem()
