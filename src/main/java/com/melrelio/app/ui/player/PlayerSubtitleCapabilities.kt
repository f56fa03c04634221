package com.melrelio.app.ui.player

/**
 * Which subtitle settings an engine supports: appearance (style), delay, a secondary subtitle,
 * and whether the settings can be used now. The default supports none.
 */
data class PlayerSubtitleCapabilities(
    val appearance: Boolean = false,
    val delay: Boolean = false,
    val secondary: Boolean = false,
    val settingsAvailable: Boolean = false,
)
