/*
 * Holds a hand-picked subtitle track together with its source and an optional identity list.
 */
package com.melrelio.app.ui.player

data class ManualSubtitleChoice(
    val source: String,
    val identity: List<String>?,
    val track: PlayerSubtitleTrack
)
