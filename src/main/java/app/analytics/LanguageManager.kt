package app.analytics

import android.content.Context
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import java.util.Locale
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/** Reads the stored app language and applies it as the application locale. */
object LanguageManager {
    private const val PREFS = "language_preferences"
    private const val KEY = "app_language"
    private val changes = MutableSharedFlow<Locale>(extraBufferCapacity = 1)

    /** The stored choice; AUTO when none is stored or the stored code is unknown. */
    fun readLanguagePreference(context: Context): AppLanguage {
        val code = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY, null)
        return AppLanguage.entries.firstOrNull { it.code.equals(code, ignoreCase = true) } ?: AppLanguage.AUTO
    }

    /** The supported language closest to locale; Chinese picks its script by script or region. */
    fun languageForLocale(locale: Locale): AppLanguage {
        val language = locale.language.lowercase(Locale.ROOT)
        return when {
            language == "zh" && (locale.script.equals("Hant", ignoreCase = true) ||
                locale.country.uppercase(Locale.ROOT) in setOf("TW", "HK", "MO")) -> AppLanguage.ZH_TW
            language == "zh" -> AppLanguage.ZH_CN
            else -> AppLanguage.entries.firstOrNull { it != AppLanguage.AUTO && it.code == language } ?: AppLanguage.EN
        }
    }

    fun applyLanguage(context: Context, language: AppLanguage) {
        val locales = if (language == AppLanguage.AUTO) {
            LocaleListCompat.getEmptyLocaleList()
        } else {
            LocaleListCompat.forLanguageTags(language.code)
        }
        AppCompatDelegate.setApplicationLocales(locales)
        changes.tryEmit(getLocale(context))
    }

    /** The locale the app shows: the stored choice, or the device locale for AUTO. */
    fun getLocale(context: Context): Locale {
        val language = readLanguagePreference(context)
        return if (language == AppLanguage.AUTO) Locale.getDefault() else Locale.forLanguageTag(language.code)
    }

    /** Emits the new locale each time a language is applied. */
    fun localeChanges(context: Context): Flow<Locale> = changes.asSharedFlow()
}
