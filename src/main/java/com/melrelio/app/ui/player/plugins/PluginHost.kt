package com.melrelio.app.ui.player.plugins

/**
 * Opens a component or catalog URL from a byte offset; [HttpPluginTransport] serves it over HTTP.
 */
internal interface PluginHost {
    fun openStream(url: String, offset: Long): PluginResponse
}
