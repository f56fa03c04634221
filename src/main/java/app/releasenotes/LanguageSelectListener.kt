package app.releasenotes

import android.app.Application
import android.content.Context
import android.content.DialogInterface
import androidx.lifecycle.ViewModelProvider
import app.analytics.AppLanguage
import app.analytics.LanguageManager
import com.melrelio.app.ui.home.settings.GeneralSettingsActivity

class LanguageSelectListener(
    val languages: List<AppLanguage>,
    val activity: GeneralSettingsActivity
) : DialogInterface.OnClickListener {

    /**
     * `which` indexes `languages`, so the dialog must list them in the same order.
     */
    override fun onClick(di: DialogInterface, which: Int) {
        val lang = languages[which]
        val viewModel = activity.viewModel
        val application = viewModel.getApplication<Application>()
        val prefs = application.getSharedPreferences("language_preferences", Context.MODE_PRIVATE)
        // The tag is saved and the locale applied before the language view model's primary is
        // published, so observers
        // see the new locale.
        prefs.edit().putString("app_language", lang.code).apply()
        LanguageManager.applyLanguage(application, lang)
        ViewModelProvider(activity)[SettingsViewModel::class.java].primary.setValue(lang)
        di.dismiss()
    }
}
