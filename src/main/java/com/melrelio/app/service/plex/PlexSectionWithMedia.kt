/*
 * Bundles a section with its latest media and mutable loading and error state; an empty error
 * string counts as no error.
 */
package com.melrelio.app.service.plex

data class PlexSectionWithMedia(
    val section: PlexSection,
    val latestMedia: List<PlexMedia> = emptyList(),
    var isLoading: Boolean = false,
    var error: String? = null
) : PlexContentItem() {
    fun hasError(): Boolean = !error.isNullOrEmpty()
    fun hasMedia(): Boolean = latestMedia.isNotEmpty()
}
