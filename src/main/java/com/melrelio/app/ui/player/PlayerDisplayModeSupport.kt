/*
 * Three-way answer on whether an engine handles display modes.
 */
package com.melrelio.app.ui.player

enum class PlayerDisplayModeSupport {
    UNKNOWN,
    SUPPORTED,
    UNSUPPORTED,
}
