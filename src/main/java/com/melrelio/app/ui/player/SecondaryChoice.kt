/*
 * Data-class equality compares the source, identity list and subtitle track together.
 */
package com.melrelio.app.ui.player

internal data class SecondaryChoice(
    val source: String,
    val identity: List<Any?>?,
    val track: PlayerSubtitleTrack?,
)
