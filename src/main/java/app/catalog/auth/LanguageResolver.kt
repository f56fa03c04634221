/*
 * Turns the saved app language preference into a challenge language code. For AUTO it derives one
 * from the device's default locale. The codes it returns are the ones ChallengeUrlBuilder maps.
 */
package app.catalog.auth

import android.content.Context
import app.analytics.AppLanguage
import app.analytics.LanguageManager
import java.util.Locale

object LanguageResolver {
    fun challengeLanguage(context: Context): String {
        return when (LanguageManager.readLanguagePreference(context)) {
            AppLanguage.EN -> "en"
            AppLanguage.ZH_CN -> "zh-cn"
            AppLanguage.ZH_TW -> "zh-tw"
            AppLanguage.JA -> "ja"
            AppLanguage.KO -> "ko"
            AppLanguage.RU -> "ru"
            AppLanguage.AUTO -> {
                val locale = Locale.getDefault()
                // Case is folded with Locale.ROOT so the comparisons do not depend on
                // locale-specific case rules.
                val language = locale.language.lowercase(Locale.ROOT)
                val script = locale.script.lowercase(Locale.ROOT)
                val country = locale.country.uppercase(Locale.ROOT)
                when {
                    // Traditional Chinese is chosen by the Hant script or a TW, HK or MO country,
                    // so zh-HK gives "zh-tw" while zh-CN gives "zh-cn".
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
