/*
 * Handles a choice in a library section's option dialog by item position: 0 opens the section
 * editor, 1 starts a scrape and 2 asks to confirm deletion. Any other position does nothing.
 */
package app.library.ui

import android.content.DialogInterface
import android.content.Intent
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import app.media.CommonUtils
import app.model.LibrarySectionSummary
import app.ui.widget.TvAlertDialogBuilder
import com.melrelio.app.R
import com.melrelio.app.ui.home.library.MelreLioLibraryActivity
import com.melrelio.app.ui.home.library.LibrarySectionCreateActivity
import kotlinx.coroutines.launch

class MelreLioLibraryActivitySectionItemDialogListener(
    private val activity: MelreLioLibraryActivity,
    private val section: LibrarySectionSummary
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (which) {
            0 -> {
                val intent = Intent(activity, LibrarySectionCreateActivity::class.java)
                // The section id travels under the "extra_section_id" key, so the editor must read
                // that same key.
                intent.putExtra("extra_section_id", section.id)
                activity.startActivity(intent)
            }
            // The scrape runs in the activity's lifecycle scope, so it is cancelled if the
            // activity is destroyed.
            1 -> activity.lifecycleScope.launch { MelreLioLibraryActivityScrapeTask(activity = activity, section = section).execute() }
            2 -> {
                val dialog = TvAlertDialogBuilder(activity, 0).apply {
                    setTitle(R.string.ham_hub_delete)
                    setMessage(activity.getString(R.string.ham_hub_section_delete_message, section.name))
                    // Deletion happens only on the positive button. The negative button has a null
                    // listener, so it just dismisses the dialog.
                    setPositiveButton(R.string.ham_hub_delete) { _, _ ->
                        activity.lifecycleScope.launch {
                            activity.sessionRepository.deleteLibrarySectionIo(section.id)
                            // The reload runs after the delete call returns in the same coroutine,
                            // so the rebuilt list no longer contains the removed section.
                            activity.reloadSections()
                            Toast.makeText(activity, R.string.ham_hub_deleted, Toast.LENGTH_SHORT).show()
                        }
                    }
                    setNegativeButton(R.string.ham_hub_cancel, null)
                }.show()
                // configureDialog is applied to the dialog that show() has already returned.
                CommonUtils.configureDialog(dialog, activity)
            }
        }
    }
}
