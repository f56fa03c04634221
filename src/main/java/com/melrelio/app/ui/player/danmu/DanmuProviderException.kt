/*
 * Danmu provider failures carry a Reason category alongside their message.
 */
package com.melrelio.app.ui.player.danmu

class DanmuProviderException(
    val reason: Reason,
    override val message: String
) : Exception(message) {
    enum class Reason {
        INVALID_ADDRESS,
        INVALID_RESPONSE,
        NO_MATCH,
        EMPTY_COMMENTS,
        SERVER
    }
}
