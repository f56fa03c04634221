package com.melrelio.app.ui.player

/** Host services supplied to player plugins: texts, colors and decoding settings. */
interface PlayerPluginHost {
    /**
     * Receives the vararg array that PlayerPluginStrings.text forwards unchanged.
     */
    fun text(key: String, args: Array<out Any?>): String
    fun color(key: String): Int
    fun hardwareDecodeEnabled(): Boolean
}
