/*
 * Runs DohEndpoints for the section captured when the confirmation dialog was built.
 */
package app.home.library

import android.content.DialogInterface
import androidx.lifecycle.lifecycleScope
import app.model.LibrarySectionSummary
import com.melrelio.app.ui.home.library.MelreLioLibraryActivity
import kotlinx.coroutines.launch

/**
 * ConfirmDialogClickListener Class
 * 
 * Handles the positive button of the section delete confirmation dialog.
 * 
 * Implements DialogInterface.OnClickListener to handle dialog button clicks.
 * 
 * Dependencies:
 * - MelreLioLibraryActivity: Parent activity for coroutine scope
 * - LibrarySectionSummary: The section to be deleted
 * 
 * Workflow:
 * 1. SectionOptionClickListener shows the delete confirmation dialog
 * 2. If confirmed, this listener launches a coroutine for the section
 */
class ConfirmDialogClickListener(
    private val activity: MelreLioLibraryActivity,
    private val item: LibrarySectionSummary
) : DialogInterface.OnClickListener {

    /**
     * Both parameters are ignored. In the shown code this listener is attached only as the
     * positive button, so any call means the user confirmed.
     */
    override fun onClick(di: DialogInterface, i: Int) {
        // Tied to the activity's lifecycle scope, so leaving the activity before DohEndpoints
        // finishes cancels it.
        activity.lifecycleScope.launch {
            DohEndpoints(activity, item)
        }
    }
}
