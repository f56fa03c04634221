/*
 * Describes one audio track an engine can offer, with optional stream details, and provides an
 * automatic-choice entry.
 */
package com.melrelio.app.ui.player

data class PlayerAudioTrack(
    val id: String,
    val displayName: String,
    val language: String? = null,
    val codec: String? = null,
    val channels: Int? = null,
    val sampleRate: Int? = null,
    val trackIndex: Int = -1,
    val isDefault: Boolean = false,
    val isSelected: Boolean = false,
    val providerTrackId: String? = null,
) {
    companion object {
        /**
         * A getter, not a stored value, so each read builds a new track and looks up the label
         * again.
         */
        val AUTO: PlayerAudioTrack
            get() = PlayerAudioTrack(
                id = "auto",
                displayName = PlayerPluginStrings.text("appearance_automatic"),
                isDefault = true,
            )
    }
}
