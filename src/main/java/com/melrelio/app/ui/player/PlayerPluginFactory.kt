package com.melrelio.app.ui.player

import android.content.Context

/** Version of the player plugin contract. */
const val PLAYER_PLUGIN_API_VERSION = 1

/**
 * Plugins implement this to build a PlayerEngine for the given context.
 */
interface PlayerPluginFactory {
    fun create(context: Context): PlayerEngine
}
