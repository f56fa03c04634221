/*
 * Confirmation handler that runs clearCache on the IO dispatcher inside viewModelScope, which
 * keeps the work off the main thread and cancels it if the view model is cleared; which is
 * ignored.
 */
package app.debug

import android.content.DialogInterface
import androidx.lifecycle.viewModelScope
import com.melrelio.app.ui.home.settings.StorageManagementActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class StorageClearListener(
    private val activity: StorageManagementActivity,
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        val viewModel = activity.viewModel
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            viewModel.clearCache()
        }
    }
}
