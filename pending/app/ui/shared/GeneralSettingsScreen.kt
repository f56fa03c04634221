/*
 * Renders the general settings page as a composable that is invoked on a GeneralSettingsScreen
 * instance, drawing on the activity's ViewModel and an appearance preference store. The chosen
 * language and the language dialog's visibility are observed from ViewModel LiveData. The
 * appearance mode is read from shared preferences, and its dialog visibility is local Compose
 * state. Both feed a ContentScreen body and, while flagged visible, an options dialog from
 * StorageUiUtils.
 */
package app.ui.shared

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import app.analytics.AppLanguage
import app.analytics.AppearanceMode
import app.res.FeedbackUtils
import app.storage.StorageUiUtils
import app.ui.widget.ContentScreen
import com.melrelio.app.R
import com.melrelio.app.ui.home.settings.GeneralSettingsActivity

/**
 * Settings screen content for GeneralSettingsActivity.
 */
class GeneralSettingsScreen(val activity: GeneralSettingsActivity) {
    @Composable
    operator fun invoke() {
        // AUTO is shown until the LiveData delivers a value.
        val selectedLanguage = activity.viewModel.language.observeAsState(AppLanguage.AUTO)
        val languageOptionsVisible = activity.viewModel.showLanguageDialog.observeAsState(false)
        // Held with remember only, so an open appearance dialog is not restored after the activity
        // is recreated.
        val appearanceDialogVisible = remember { mutableStateOf(false) }

        // The store is read directly during composition and is not observed, so a change written
        // elsewhere appears only when something else triggers recomposition.
        val preferences = activity.getSharedPreferences("appearance_preferences", Context.MODE_PRIVATE)
        val appearanceModeKey = preferences.getString("appearance_mode", "automatic")
        // Read again on every recomposition; a missing or unknown key falls back to
        // AppearanceMode.AUTOMATIC.
        val selectedAppearance = AppearanceMode.all.find { it.key == appearanceModeKey }
            ?: AppearanceMode.AUTOMATIC
        val appearanceOptions = AppearanceMode.all

        ContentScreen(
            title = FeedbackUtils.getLocalizedString(R.string.settings_group_general),
            description = FeedbackUtils.getLocalizedString(R.string.settings_general_description),
            content = remember(selectedAppearance, selectedLanguage, activity) {
                // The content is rebuilt only when selectedAppearance, activity or the language
                // State object changes; the key is the State itself, not its value.
                GeneralSettingsContentLambda(selectedAppearance, appearanceDialogVisible, activity, selectedLanguage)
            },
        )

        // Language dialog visibility comes from the ViewModel, unlike the appearance dialog's
        // local state.
        if (languageOptionsVisible.value) {
            val viewModel = activity.viewModel
            // Dismissal is delegated to the ViewModel, so the dialog closes only once
            // dialogHandled clears showLanguageDialog.
            StorageUiUtils.showOptionsDialog(
                title = FeedbackUtils.getLocalizedString(R.string.settings_language),
                labels = AppLanguage.values().map { stringResource(id = it.labelRes) },
                selectedIndex = AppLanguage.values().indexOfFirst { it == selectedLanguage.value },
                onDialogDismiss = remember(viewModel) { viewModel::dialogHandled },
                onOptionSelected = remember(activity) { LanguageSelectedLambda(0, activity) },
            )
        }

        if (appearanceDialogVisible.value) {
            // The dismiss callback receives the local visibility state so it can close this dialog
            // itself.
            StorageUiUtils.showOptionsDialog(
                title = FeedbackUtils.getLocalizedString(R.string.settings_appearance_mode),
                labels = appearanceOptions.map { stringResource(id = it.labelRes) },
                selectedIndex = appearanceOptions.indexOfFirst { it == selectedAppearance },
                onDialogDismiss = remember { DismissDialogLambda(0, appearanceDialogVisible) },
                onOptionSelected = remember(activity) {
                    // Keyed on activity only, so the handler is created once per activity along
                    // with the shared visibility state.
                    AppearanceSelectedLambda(0, activity, appearanceDialogVisible)
                },
            )
        }
    }
}
