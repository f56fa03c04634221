/*
 * Lets callers adjust an engine's subtitle timing, styling, secondary track and placement, and set
 * a nullable listener for subtitle state changes.
 */
package com.melrelio.app.ui.player

/** Subtitle controls of a player engine. */
interface PlayerSubtitleControl {
    val subtitleCapabilities: PlayerSubtitleCapabilities
    fun setSubtitleDelay(seconds: Double)
    fun setSubtitleStyle(style: PlayerSubtitleStyle)
    fun selectSecondarySubtitle(track: PlayerSubtitleTrack?)
    fun currentSecondarySubtitle(): PlayerSubtitleTrack?
    fun setSubtitleOffset(offset: Double)
    fun subtitlePosition(): PlayerSubtitlePosition
    fun setSubtitleStateListener(listener: (() -> Unit)?)
}
