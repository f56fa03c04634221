/*
 * Clears the thumbnail cache when the confirm button is pressed, running the work on the IO
 * dispatcher in the view model's scope.
 */
package app.settings.actions

import android.content.DialogInterface

import androidx.lifecycle.viewModelScope

import com.melrelio.app.ui.home.settings.StorageManagementActivity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class StorageClearListener(val activity: StorageManagementActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        val viewModel = activity.viewModel
        // The job can outlive the dialog, but it is cancelled when the view model is cleared.
        viewModel.viewModelScope.launch(Dispatchers.IO) { viewModel.clearCache() }
    }
}
