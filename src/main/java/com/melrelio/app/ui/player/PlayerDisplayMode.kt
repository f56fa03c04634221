package com.melrelio.app.ui.player

enum class PlayerDisplayMode(val preferenceValue: String) {
    FIT("aspectFit"),
    FILL("aspectFill"),
    STRETCH("stretch"),
    ;

    companion object {
        /**
         * Null or unrecognized preference strings fall back to FIT.
         */
        fun fromPreference(value: String?): PlayerDisplayMode =
            entries.firstOrNull { it.preferenceValue == value } ?: FIT
    }
}
