/*
 * Lets an engine report and apply display-mode support.
 */
package com.melrelio.app.ui.player

interface PlayerDisplayModeControl {
    val supportsDisplayMode: Boolean

    fun setDisplayMode(mode: PlayerDisplayMode)
}
