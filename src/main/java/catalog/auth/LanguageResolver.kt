/*
 * Maps the app's chosen language to a lowercase tag, reading the device default locale when the
 * app follows the system.
 */
package catalog.auth

import android.content.Context
import app.analytics.AppLanguage
import app.analytics.LanguageManager
import java.util.Locale

object LanguageResolver {

    fun resolveLanguageTag(context: Context): String {
        val appLang = LanguageManager.readLanguagePreference(context)
        return when (appLang) {
            AppLanguage.EN -> "en"
            AppLanguage.ZH_CN -> "zh-cn"
            AppLanguage.ZH_TW -> "zh-tw"
            AppLanguage.JA -> "ja"
            AppLanguage.KO -> "ko"
            AppLanguage.RU -> "ru"
            // In system mode, any language other than Chinese, Japanese, Korean or Russian yields
            // "en".
            AppLanguage.AUTO -> {
                val locale = Locale.getDefault()
                val lang = locale.language.lowercase(Locale.ROOT)
                val script = locale.script.lowercase(Locale.ROOT)
                val country = locale.country.uppercase(Locale.ROOT)
                when {
                    // Chinese becomes "zh-tw" when the script is Hant or the country is TW, HK or
                    // MO, so zh-Hant-SG and zh-HK both qualify, while zh-SG becomes "zh-cn".
                    lang == "zh" && (
                        script == "hant" || country in setOf(
                            "TW",
                            "HK",
                            "MO"
                        )
                    ) -> "zh-tw"

                    lang == "zh" -> "zh-cn"
                    lang == "ja" -> "ja"
                    lang == "ko" -> "ko"
                    lang == "ru" -> "ru"
                    else -> "en"
                }
            }
        }
    }
}
