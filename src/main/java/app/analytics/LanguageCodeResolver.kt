/*
 * Resolves a language code to an AppLanguage. Chinese variants map through fixed lists, other
 * codes match an entry's code case-insensitively, and unmatched codes go to LanguageManager as a
 * Locale.
 */
package app.analytics

import java.util.Locale

object LanguageCodeResolver {

    fun fromLanguageCode(languageCode: String): AppLanguage {
        // Makes lookup case- and separator-insensitive, e.g. "zh_TW" becomes "zh-tw", which maps
        // to ZH_TW.
        val normalized = languageCode.replace('_', '-').lowercase(Locale.ROOT)
        return when (normalized) {
            "zh", "zh-cn", "zh-sg", "zh-hans" -> AppLanguage.ZH_CN
            "zh-tw", "zh-hk", "zh-mo", "zh-hant" -> AppLanguage.ZH_TW
            else -> AppLanguage.entries.firstOrNull {
                it.code.lowercase(Locale.ROOT) == normalized
            } ?: LanguageManager.languageForLocale(java.util.Locale.forLanguageTag(normalized))
        }
    }
}
