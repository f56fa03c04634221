/*
 * Holds media sections plus mutable loading and error state; an empty error string counts as no
 * error.
 */
package com.melrelio.app.service

data class MyMediaContent(
    val sections: List<BaseMediaSection> = emptyList(),
    var isLoading: Boolean = false,
    var error: String? = null
) : MediaContentItem() {
    fun hasError(): Boolean = !error.isNullOrEmpty()

    fun hasSections(): Boolean = sections.isNotEmpty()
}
