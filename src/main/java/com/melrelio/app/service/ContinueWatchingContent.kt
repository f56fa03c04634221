/*
 * Mutable state for the continue-watching list; hasError is true only for an error that is neither
 * null nor empty.
 */
package com.melrelio.app.service

/**
 *继续播放媒体内容
 * 包含正在播放的电影和电视列表
 */
data class ContinueWatchingContent(
    val media: List<BaseMedia> = emptyList(),
    var isLoading: Boolean = false,
    var error: String? = null
) : MediaContentItem() {

    fun hasMedia(): Boolean = media.isNotEmpty()

    fun hasError(): Boolean = !error.isNullOrEmpty()
}
