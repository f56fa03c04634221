/*
 * Handles a choice in the language dialog. Here which indexes into languages, so the list must
 * match the dialog's item order. The choice is saved under app_language, applied through
 * LanguageManager and pushed to the view model's appLanguage, and then the dialog is dismissed.
 */
package app.debug

import android.app.Application
import android.content.Context
import android.content.DialogInterface
import app.analytics.AppLanguage
import app.analytics.LanguageManager
import com.melrelio.app.ui.home.settings.GeneralSettingsActivity

class LanguageClickListener(
    private val languages: List<AppLanguage>,
    private val activity: GeneralSettingsActivity,
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        val language = languages[which]
        val viewModel = activity.viewModel
        val application = viewModel.getApplication<Application>()
        application.getSharedPreferences("language_preferences", Context.MODE_PRIVATE)
            .edit()
            .putString("app_language", language.code)
            .apply()
        LanguageManager.applyLanguage(application, language)
        viewModel.appLanguage.value = language
        dialog.dismiss()
    }
}
