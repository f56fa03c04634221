/*
 * Exposes LanguageManager.languageForLocale as a (Locale) -> AppLanguage function object.
 */
package app.analytics

import java.util.Locale

class LocaleMapperFunction : (Locale) -> AppLanguage {
    override fun invoke(locale: Locale): AppLanguage {
        return LanguageManager.languageForLocale(locale)
    }
}
