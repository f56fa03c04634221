/*
 * Immutable bundle of label text parts and candidate audio tracks.
 */
package com.melrelio.app.ui.player

internal data class MenuLabelInput(
    val base: String,
    val detail: String?,
    val source: String?,
    val candidates: List<AudioTrackInfo>
)
