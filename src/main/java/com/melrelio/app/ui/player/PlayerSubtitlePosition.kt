/*
 * Reports subtitle placement. By default it is unavailable, with offset 0.0 inside a range of 0.0
 * to 0.90.
 */
package com.melrelio.app.ui.player

data class PlayerSubtitlePosition(
    val available: Boolean = false,
    val offset: Double = 0.0,
    val minimum: Double = 0.0,
    val maximum: Double = 0.90,
)
