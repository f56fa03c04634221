/*
 * Holds the current app language as LiveData. It loads the language through LanguageManager when
 * the model is constructed, and it saves a new choice to the language_preferences file before
 * applying it.
 */
package app.ui.shared

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.analytics.AppLanguage
import app.analytics.LanguageManager

class LanguageViewModel(application: Application) : AndroidViewModel(application) {

    private val _language = MutableLiveData<AppLanguage>()
    val language: LiveData<AppLanguage> = _language

    private val _languageOptions = MutableLiveData<List<AppLanguage>>()
    val languageOptions: LiveData<List<AppLanguage>> = _languageOptions

    init {
        loadLanguage()
    }

    /**
     * Sets LiveData.value directly, so it must be called on the main thread. The same applies to
     * loadLanguage.
     */
    fun setLanguage(language: AppLanguage) {
        val context = getApplication<Application>()
        val prefs = context.getSharedPreferences("language_preferences", Context.MODE_PRIVATE)
        // The code is persisted before the language is applied, so the choice is saved even if
        // applying it fails. apply() writes to disk in the background.
        prefs.edit().putString("app_language", language.code).apply()
        LanguageManager.applyLanguage(context, language)
        _language.value = language
    }

    fun loadLanguage() {
        val language = LanguageManager.readLanguagePreference(getApplication())
        // Assigning only on change avoids re-notifying observers with the same language. The value
        // starts null, so the first non-null result is always set.
        if (_language.value != language) {
            _language.value = language
        }
    }
}
