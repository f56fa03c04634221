/*
 * Applies the language picked in a dialog: it persists the code, applies the language to the
 * application and publishes it to the view model.
 */
package app.settings.actions

import android.app.Application
import android.content.DialogInterface
import app.util.AppContextProvider
import app.data.model.AppearanceState
import com.melrelio.app.ui.home.settings.GeneralSettingsActivity

class LanguageSelectListener2(
    private val languages: List<AppearanceState>,
    private val activity: GeneralSettingsActivity
) : DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface, i: Int) {
        // The index comes from the dialog, so the list must share the order of the shown items.
        val language = languages[i]
        val viewModel = activity.viewModel
        val application = viewModel.getApplication<Application>()
        // The code is saved before it is applied, so the choice survives a restart even if
        // applying recreates screens.
        application.getSharedPreferences("language_preferences", 0)
            .edit()
            .putString("app_language", language.code)
            .apply()
        AppContextProvider.applyLanguage(application, language)
        viewModel.selectedLanguage.value = language
        di.dismiss()
    }
}
