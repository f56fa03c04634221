/*
 * Holds the rows of a loaded content state; equality and hashCode depend only on contentItems.
 */
package app.media3

import app.media.ContentRow

/**
 * Content loaded state
 */
data class LoadedState(
    val contentItems: List<ContentRow>
) : EmbyItemsResponse() {
    /**
     * Other EmbyItemsResponse subtypes never compare equal, even if they hold the same rows.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LoadedState) return false
        if (contentItems != other.contentItems) return false
        return true
    }
    
    override fun hashCode(): Int {
        return contentItems.hashCode()
    }

    override fun toString(): String {
        return "Content(contentItems=$contentItems)"
    }
}
