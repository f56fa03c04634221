/*
 * Immutable favourite source entry; its id keys list diffing.
 */
package app.ui.favorites

import app.model.PlayerSource

data class FavoriteMediaSource(
    val id: String,
    val name: String,
    val type: String,
    val playerSource: PlayerSource
)
