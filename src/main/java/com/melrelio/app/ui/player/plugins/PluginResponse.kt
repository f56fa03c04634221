/*
 * Holds a response stream, its start offset and a total that may be unknown.
 */
package com.melrelio.app.ui.player.plugins

internal data class PluginResponse(
    val input: ResponseInputStream,
    val offset: Long,
    val total: Long?,
)
