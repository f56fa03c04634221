/*
 * Renders the settings screen as a callable object bound to a SettingsFragment. It observes cache
 * size and language from the fragment's view models and reads the saved appearance mode from
 * shared preferences. It then passes the resolved labels and click callbacks to SettingsScreen.
 * After the screen it may add a QR dialog while the fragment's uiState holds a value, an
 * appearance dialog driven by local remembered state, and a language dialog driven by the main
 * view model's languageOptions flag.
 */
package app.ui.shared

import android.content.Context

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.res.stringResource

import app.res.FeedbackUtils
import app.analytics.AppLanguage
import app.analytics.AppearanceMode
import app.storage.StorageUiUtils
import app.ui.widget.qrCodeDialog
import com.melrelio.app.R
import com.melrelio.app.ui.home.settings.SettingsFragment

/**
 * 设置页面 Compose 内容。
 * Composable content for the App Settings screen.
 */
class SettingsContent(
    private val fragment: SettingsFragment
) {

    @Composable
    operator fun invoke() {
        val viewModel = fragment.settingsViewModel
        val mainViewModel = fragment.mainViewModel

        // Until the LiveData emits, "0.00M" is shown, which matches the format CacheSizeCalculator
        // posts.
        val cacheStateState = viewModel.cacheSize.observeAsState(initial = "0.00M")

        val mainViewModelState = mainViewModel.language.observeAsState(initial = AppLanguage.AUTO)

        // While this is true the language dialog below is shown, and it starts hidden.
        val mainViewModelState2 = mainViewModel.languageOptions.observeAsState(initial = false)

        // This flag gates the appearance-mode dialog. It survives recomposition but resets if this
        // content leaves composition.
        val languageDialogVisibleState = remember { mutableStateOf(false) }

        val context = fragment.requireContext()
        val prefs = context.getSharedPreferences("appearance_preferences", Context.MODE_PRIVATE)
        // A missing key reads as "automatic", and the preference is read again on every
        // recomposition.
        val appearanceModeValue = prefs.getString("appearance_mode", "automatic")
        val modes = AppearanceMode.entries
        val validModes = modes.filter { mode -> mode.key == appearanceModeValue }.firstOrNull()
        // A stored key that matches no entry falls back to AUTOMATIC, so the appearance dialog's
        // selectedIndex is never -1.
        val initialMode = validModes ?: AppearanceMode.AUTOMATIC

        val cacheSize = cacheStateState.value
        val modeName = stringResource(id = initialMode.titleRes)
        val languageName = stringResource(id = mainViewModelState.value.titleRes)

        SettingsScreen(
            cacheSize,
            modeName,
            languageName,
            { languageDialogVisibleState.value = true },
            mainViewModel::onLanguageClick,
            remember(fragment) { OpenLibraryAction(fragment) },
            viewModel::onSyncSettingsClick,
            viewModel::onMediaManageClick,
            { fragment.openTraktLogin() },
            viewModel::onStorageClick,
            viewModel::onPlayerSettingsClick,
            { fragment.openDanmuSettings() },
            viewModel::onShareClick,
            viewModel::onAboutClick,
            viewModel::onContactClick,
            {
                // The callback flips auto-start by inverting the checkbox's current state.
                val checked = !fragment.getAutoStartPref().isChecked
                fragment.setAutoStartChecked(checked)
            }
        )

        val settingsState = fragment.uiState.value
        if (settingsState != null) {
            // The dismiss callback goes to the fragment, which is expected to clear uiState and
            // hide this dialog.
            qrCodeDialog(settingsState, "https://www.appsite.example") { fragment.onQrDismiss() }
        }

        if (languageDialogVisibleState.value) {
            val title = FeedbackUtils.getLocalizedString(R.string.menu_appearance)
            // The names follow AppearanceMode.entries order, so the index chosen in the dialog
            // maps straight to a mode in applyAppearance.
            val modeNames = AppearanceMode.entries.map { item ->
                stringResource(id = item.labelRes)
            }
            val selectedIndex = AppearanceMode.entries.indexOf(initialMode)
            StorageUiUtils.showOptionsDialog(
                title,
                modeNames,
                selectedIndex,
                { languageDialogVisibleState.value = false },
                { index: Int ->
                    languageDialogVisibleState.value = false
                    fragment.applyAppearance(index)
                }
            )
        }

        if (mainViewModelState2.value) {
            val title = FeedbackUtils.getLocalizedString(R.string.app_language)
            val languageNames = AppLanguage.entries.map { item ->
                stringResource(id = item.labelRes)
            }
            // The observed value is always an AppLanguage entry, so this index lines up with the
            // languageNames rows.
            val selectedIndex = AppLanguage.entries.indexOf(mainViewModelState.value)
            StorageUiUtils.showOptionsDialog(
                title,
                languageNames,
                selectedIndex,
                mainViewModel::dialogHandled,
                { index: Int ->
                    val item = AppLanguage.entries[index]
                    fragment.mainViewModel.selectLanguage(item)
                }
            )
        }
    }
}
