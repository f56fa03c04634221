/*
 * Maps the three display modes to their stored preference strings and back, and to the string
 * resource each menu shows.
 */
package com.melrelio.app.ui.player

enum class PlayerDisplayMode(val preferenceValue: String) {
    FIT("aspectFit"),
    FILL("aspectFill"),
    STRETCH("stretch"),
    ;

    companion object {
        /**
         * Any unknown or null value, such as a missing preference, falls back to FIT.
         */
        fun fromPreference(value: String?): PlayerDisplayMode =
            entries.firstOrNull { it.preferenceValue == value } ?: FIT
    }
}

/** The string resource naming [mode] in the display-mode menus. */
fun getLabelResource(mode: PlayerDisplayMode): Int = when (mode) {
    PlayerDisplayMode.FIT -> com.melrelio.app.R.string.player_display_fit
    PlayerDisplayMode.FILL -> com.melrelio.app.R.string.player_display_fill
    PlayerDisplayMode.STRETCH -> com.melrelio.app.R.string.player_display_stretch
}
