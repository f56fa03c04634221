/*
 * Continue-watching row state; hasError counts only a non-null, non-empty error.
 */
package app.media

data class ContinueWatchingContent(
    val media: List<Any> = emptyList(),
    val isLoading: Boolean = false,
    val error: String? = null
) : ContentRow() {
    fun hasError(): Boolean = !error.isNullOrEmpty()
}
