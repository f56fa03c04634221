package app.catalog.auth

import android.content.Context
import app.analytics.LanguageManager
import java.util.Locale

object LanguageResolver {
    /**
     * Returns one of en, zh-cn, zh-tw, ja, ko or ru; an explicit stored choice overrides the
     * device locale.
     */
    fun challengeLanguage(context: Context): String {
        return when (LanguageManager.readLanguagePreference(context)) {
            LanguageManager.Language.ENGLISH -> "en"
            LanguageManager.Language.SIMPLIFIED_CHINESE -> "zh-cn"
            LanguageManager.Language.TRADITIONAL_CHINESE -> "zh-tw"
            LanguageManager.Language.JAPANESE -> "ja"
            LanguageManager.Language.KOREAN -> "ko"
            LanguageManager.Language.RUSSIAN -> "ru"
            LanguageManager.Language.AUTO -> {
                val locale = Locale.getDefault()
                val language = locale.language.lowercase(Locale.ROOT)
                val script = locale.script.lowercase(Locale.ROOT)
                // Locale.ROOT keeps the case mapping independent of the device locale.
                val country = locale.country.uppercase(Locale.ROOT)
                when {
                    // Must come before the plain zh check, which would otherwise claim Traditional
                    // Chinese locales.
                    language == "zh" && (script == "hant" || country in setOf("TW", "HK", "MO")) -> "zh-tw"
                    language == "zh" -> "zh-cn"
                    language == "ja" -> "ja"
                    language == "ko" -> "ko"
                    language == "ru" -> "ru"
                    else -> "en"
                }
            }
        }
    }
}
