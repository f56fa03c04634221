/*
 * Works out display-mode support for a possibly missing engine, using a directly reported value
 * before the control's flag.
 */
package com.melrelio.app.ui.player

internal fun PlayerEngine?.resolveDisplayModeSupport(): PlayerDisplayModeSupport =
    when (this) {
        // No engine yet means the answer stays open.
        null -> PlayerDisplayModeSupport.UNKNOWN
        is PlayerDisplayModeSupportProvider -> displayModeSupport
        is PlayerDisplayModeControl -> if (supportsDisplayMode) {
            PlayerDisplayModeSupport.SUPPORTED
        } else {
            PlayerDisplayModeSupport.UNSUPPORTED
        }
        else -> PlayerDisplayModeSupport.UNSUPPORTED
    }
