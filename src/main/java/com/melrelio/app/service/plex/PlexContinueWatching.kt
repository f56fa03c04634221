package com.melrelio.app.service.plex

/** Continue watching section with its loading and error state. */
data class PlexContinueWatching(
    val continueWatchingMedia: List<PlexMedia> = emptyList(),
    var isLoading: Boolean = false,
    var error: String? = null
) : PlexContentItem() {
    /**
     * An empty error string counts as no error, the same as null.
     */
    fun hasError(): Boolean = !error.isNullOrEmpty()
    fun hasMedia(): Boolean = continueWatchingMedia.isNotEmpty()
}
