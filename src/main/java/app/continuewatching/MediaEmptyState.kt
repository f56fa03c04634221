package app.continuewatching

/**
 * What a paged media list shows besides its items: loading, content, nothing loaded, nothing left
 * after the local filter, or a failed load.
 */
sealed class MediaEmptyState {
    object Loading : MediaEmptyState()
    object Content : MediaEmptyState()
    object Empty : MediaEmptyState()
    object EmptyFilter : MediaEmptyState()
    data class Error(val message: String, val cause: Throwable?) : MediaEmptyState()
}
