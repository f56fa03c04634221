package com.melrelio.app.ui.player

import java.util.Locale

/**
 * Отображение трёхбуквенных кодов языков ISO 639 на двухбуквенные для всех языков из [Locale.getISOLanguages].
 */
class Iso3LanguageCodeMap : () -> Map<String, String> {
    override fun invoke(): Map<String, String> {
        val languages = Locale.getISOLanguages()
        // Keys are three-letter codes and values two-letter ones; if two languages share a
        // three-letter code, the later one wins.
        return languages.associateBy { Locale.forLanguageTag(it).isO3Language }
    }
}
