package com.melrelio.app.ui.player

import java.util.Locale

// Maps ISO 639-2 (three-letter) language codes to their ISO 639-1 counterparts
internal val isoLanguageCodeMap: Map<String, String> by lazy {
    // Computed on first use; a repeated three-letter key keeps the last code.
    Locale.getISOLanguages()
        .associate { Locale.forLanguageTag(it).iso3Language to it }
}
