/*
 * Content variant of MediaBase carrying the items to show; toString prints them as
 * Content(contentItems=...).
 */
package app.continuewatching

import app.data.model.MediaItem

data class ContentState(val contentItems: List<Any>) : MediaBase() {
    override fun toString(): String = "Content(contentItems=$contentItems)"
}
