/*
 * Turns the stored language preference into a lowercase language tag. Explicit choices map
 * directly, while the automatic setting derives the tag from the device's default locale and falls
 * back to "en" for unlisted languages.
 */
package app.account

import app.analytics.AppLanguage
import app.analytics.LanguageManager
import android.content.Context
import java.util.Locale

object LanguageResolver {
    fun resolveLanguage(context: Context): String {
        return when (LanguageManager.readLanguagePreference(context)) {
            AppLanguage.AUTO -> {
                val locale = Locale.getDefault()
                val lang = locale.language.lowercase(Locale.ROOT)
                val script = locale.script.lowercase(Locale.ROOT)
                val country = locale.country.uppercase(Locale.ROOT)
                when {
                    // Traditional Chinese is chosen by the Hant script or a TW, HK or MO country,
                    // so zh_HK gives "zh-tw" while zh_SG gives "zh-cn".
                    lang == "zh" && (script == "hant" || country in setOf("TW", "HK", "MO")) -> "zh-tw"
                    lang == "zh" -> "zh-cn"
                    lang == "ja" -> "ja"
                    lang == "ko" -> "ko"
                    lang == "ru" -> "ru"
                    else -> "en"
                }
            }
            AppLanguage.EN -> "en"
            AppLanguage.ZH_CN -> "zh-cn"
            AppLanguage.ZH_TW -> "zh-tw"
            AppLanguage.JA -> "ja"
            AppLanguage.KO -> "ko"
            AppLanguage.RU -> "ru"
        }
    }
}
