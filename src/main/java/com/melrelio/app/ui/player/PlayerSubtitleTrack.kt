/*
 * Holds one subtitle track's identity, label and source details, and trackIndex is -1 when none is
 * set.
 */
package com.melrelio.app.ui.player

data class PlayerSubtitleTrack(
    val id: String,
    val displayName: String,
    val language: String? = null,
    val url: String? = null,
    val isEmbedded: Boolean = false,
    val isDefault: Boolean = false,
    val codec: String? = null,
    val trackIndex: Int = -1,
    val providerTrackId: String? = null
) {
    companion object {
        /**
         * Because this is a getter, each read builds a new instance and looks up the localized
         * label again.
         */
        val DISABLED: PlayerSubtitleTrack
            get() = PlayerSubtitleTrack("disabled", PlayerPluginStrings.text("ui_turn_off_subtitles"))
    }
}
