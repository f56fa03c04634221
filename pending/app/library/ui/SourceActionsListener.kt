/*
 * Handles the three choices of a library section's action dialog. Choice 0 opens the section
 * editor with the section id. Choice 1 launches a FetchItemCoroutine for the section in the
 * activity's lifecycle scope. Choice 2 asks for confirmation before deleting. Other indices do
 * nothing.
 */
package app.library.ui

import android.content.DialogInterface
import android.content.Intent
import androidx.lifecycle.lifecycleScope
import app.ui.listeners.DialogButtonTint
import app.ui.listeners.StyledAlertDialogBuilder
import com.melrelio.app.R
import com.melrelio.app.ui.home.library.MelreLioLibraryActivity
import com.melrelio.app.ui.home.library.LibrarySectionCreateActivity
import kotlinx.coroutines.launch

class SourceActionsListener(
    private val activity: MelreLioLibraryActivity,
    private val section: ItemCommand,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        val activity = activity as MelreLioLibraryActivity
        val section = section
        when (which) {
            0 -> {
                val intent = Intent(activity, LibrarySectionCreateActivity::class.java).apply {
                    putExtra("extra_section_id", section.sectionId)
                }
                activity.startActivity(intent)
            }

            1 -> {
                activity.lifecycleScope.launch(block = FetchItemCoroutine(activity, section))
            }

            2 -> {
                // Deletion goes through the confirm dialog's positive button, which runs
                // SourceOption; the negative button has no listener, and the buttons are tinted
                // after the dialog is shown.
                val builder = StyledAlertDialogBuilder(activity, 0)
                builder.setTitle(R.string.library_section_delete)
                builder.setMessage(activity.getString(R.string.library_section_delete_confirm, section.name))
                builder.setPositiveButton(R.string.library_section_delete, SourceOption(activity, section))
                builder.setNegativeButton(R.string.library_section_cancel)
                DialogButtonTint.tintDialogButtons(builder.show(), activity)
            }
        }
    }

}
