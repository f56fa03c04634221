/*
 * Holds a section key plus the generation number RequestTracker issued for it.
 */
package app.mediaserver.ui

internal data class LoadRequest(val key: String, val generation: Long) {
    override fun toString(): String = "Request(key=$key, generation=$generation)"
}
