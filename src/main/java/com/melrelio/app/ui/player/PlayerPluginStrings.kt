/*
 * Resolves texts through the host once it is set. Before that, two keys get English fallbacks and
 * any other key is returned unchanged.
 */
package com.melrelio.app.ui.player

object PlayerPluginStrings {
    lateinit var host: PlayerPluginHost

    fun text(key: String, vararg args: Any?): String = if (::host.isInitialized) {
        host.text(key, args)
    } else when (key) {
        "appearance_automatic" -> "Automatic"
        "ui_turn_off_subtitles" -> "Subtitles off"
        else -> key
    }
}
