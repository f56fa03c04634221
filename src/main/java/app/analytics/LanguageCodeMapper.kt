/*
 * Maps a language code to an AppLanguage. Case and underscores are ignored, so "zh_TW" becomes
 * "zh-tw" and maps to ZH_TW.
 */
package app.analytics

import java.util.Locale

object LanguageCodeMapper {

    fun fromCode(code: String): AppLanguage {
        val normalized = code.replace('_', '-').lowercase(Locale.ROOT)
        return when (normalized) {
            "zh", "zh-cn", "zh-sg", "zh-hans" -> AppLanguage.ZH_CN
            "zh-tw", "zh-hk", "zh-mo", "zh-hant" -> AppLanguage.ZH_TW
            else -> AppLanguage.entries.find { it.code.lowercase(Locale.ROOT) == normalized }
                ?: LanguageManager.languageForLocale(Locale.forLanguageTag(normalized))
        }
    }
}
