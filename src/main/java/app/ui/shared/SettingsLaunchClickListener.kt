/*
 * Dialog button handler that clears the settings cache, whichever button is pressed.
 */
package app.ui.shared

import android.content.DialogInterface
import androidx.lifecycle.viewModelScope
import com.melrelio.app.ui.home.settings.SettingsFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class SettingsLaunchClickListener(
    private val fragment: SettingsFragment
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        val viewModel = fragment.settingsViewModel

        // Runs on the IO dispatcher in the view model's scope, so the clearing keeps the main
        // thread free and continues after the dialog and fragment are gone.
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            viewModel.clearCache()
        }
    }
}
