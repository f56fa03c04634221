package app.analytics

import java.util.Locale

object LanguageCodeResolver {

    fun fromLanguageCode(languageCode: String): HoldEndRef {
        // Makes lookup case- and separator-insensitive, e.g. "zh_TW" becomes "zh-tw", which maps
        // to ZH_HANT.
        val normalized = languageCode.replace('_', '-').lowercase(Locale.ROOT)
        return when (normalized) {
            "zh", "zh-cn", "zh-sg", "zh-hans" -> HoldEndRef.ZH
            "zh-tw", "zh-hk", "zh-mo", "zh-hant" -> HoldEndRef.ZH_HANT
            else -> HoldEndRef.entries.firstOrNull {
                // Entry codes compare case-insensitively; with no match, LanguageManager resolves
                // the locale.
                it.code.lowercase(Locale.ROOT) == normalized
            } ?: LanguageManager.languageForLocale(java.util.Locale.forLanguageTag(normalized))
        }
    }
}
