/*
 * Holds the player's playable resource options, the selected option id, and whether the source is
 * shown.
 */
package com.melrelio.app.ui.player

internal data class PlayerPlayableResourceState(
    val options: List<PlayerPlayableResourceOption>,
    val selectedId: String?,
    val showsSource: Boolean,
) {
    /**
     * True for two or more options, or for one option whose id differs from selectedId, e.g. a
     * single option while selectedId is null.
     */
    val hasSwitchableOptions: Boolean
        get() = options.size > 1 || options.size == 1 && options[0].id != selectedId

    companion object {
        val EMPTY = PlayerPlayableResourceState(emptyList(), null, false)
    }
}
