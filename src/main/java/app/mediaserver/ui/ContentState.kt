/*
 * Content state carrying a list of untyped entries, printed as Content(contentItems=...).
 */
package app.mediaserver.ui

import app.data.model.MediaItem

data class ContentState(val contentItems: List<Any>) : ContentState2() {
    override fun toString(): String = "Content(contentItems=$contentItems)"
}
