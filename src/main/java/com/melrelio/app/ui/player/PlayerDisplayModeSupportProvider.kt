/*
 * Lets an engine report its display-mode support directly, UNKNOWN included.
 */
package com.melrelio.app.ui.player

internal interface PlayerDisplayModeSupportProvider {
    val displayModeSupport: PlayerDisplayModeSupport
}
