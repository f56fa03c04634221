package com.melrelio.app.service

/**
 * Content item that represents a media section with its latest media
 */
data class SectionWithMedia(
    val section: BaseMediaSection,
    val latestMedia: List<BaseMedia> = emptyList(),
    var isLoading: Boolean = false,
    var error: String? = null
) : MediaContentItem() {
    /**
     * An empty error string counts as no error, the same as null.
     */
    fun hasError(): Boolean = !error.isNullOrEmpty()
    fun hasMedia(): Boolean = latestMedia.isNotEmpty()
}
