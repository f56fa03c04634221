/*
 * Wraps a media server card state as an EmbyTask and prints it as Server(state=...).
 */
package app.mediasource.ui

internal data class ServerEntry(val state: MediaServerCardState) : EmbyTask {
    override fun toString(): String = "Server(state=$state)"
}
