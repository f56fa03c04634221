/*
 * Turns a tap in a section's options list into work on one LibrarySectionSummary entry. The
 * listener keeps only the activity and the entry that was captured when the menu was built, so every action works
 * on that entry. Deletion takes two listeners: this one only builds the confirmation dialog, and
 * ConfirmDialogClickListener does the work once the user confirms.
 */
package app.home.library

import android.content.DialogInterface
import android.content.Intent
import androidx.lifecycle.lifecycleScope
import app.model.LibrarySectionSummary
import app.ui.widget.TvAlertDialogBuilder
import app.library.ui.ScrapeTaskLambda
import app.media.CommonUtils
import com.melrelio.app.R
import com.melrelio.app.ui.home.library.MelreLioLibraryActivity
import com.melrelio.app.ui.home.library.LibrarySectionCreateActivity
import kotlinx.coroutines.launch

/**
 * SectionOptionClickListener Class
 * 
 * Handles user selection from the section options menu.
 * Routes the chosen option to edit, a background task, or delete.
 * 
 * Implements DialogInterface.OnClickListener to handle dialog button clicks.
 * 
 * Dependencies:
 * - MelreLioLibraryActivity: Parent activity to access library operations
 * - LibrarySectionSummary: The section item that was selected for an action
 * 
 * Actions:
 * - Edit (index 0): Opens LibrarySectionCreateActivity to modify section
 * - Index 1: Launches a coroutine for the section
 * - Delete (index 2): Shows confirmation dialog before deleting section
 */
class SectionOptionClickListener(
    private val activity: MelreLioLibraryActivity,
    private val item: LibrarySectionSummary
) : DialogInterface.OnClickListener {

    /**
     * Positions outside 0 to 2 match no branch and do nothing, and the dialog argument is never
     * read.
     */
    override fun onClick(di: DialogInterface, i: Int) {
        when (i) {
            0 -> {
                // The id is passed under the key extra_section_id, so the editor activity must
                // read it under that same key.
                val sectionId = item.id
                activity.startActivity(Intent(activity, LibrarySectionCreateActivity::class.java).apply {
                    putExtra("extra_section_id", sectionId)
                })
            }

            1 -> {
                // Launched on the activity's lifecycleScope, so the coroutine is cancelled if the
                // activity is destroyed before the scrape returns.
                activity.lifecycleScope.launch(block = ScrapeTaskLambda(activity, item))
            }

            2 -> {
                TvAlertDialogBuilder(activity, 0).apply {
                    setTitle(R.string.delete)
                    // The item's name fills the format argument of xdelete_title, so the prompt
                    // names the section.
                    setMessage(activity.getString(R.string.xdelete_title, item.name))
                    // Only this button carries work; the negative button gets just its label.
                    setPositiveButton(R.string.delete, ConfirmDialogClickListener(activity, item))
                    setNegativeButton(R.string.ok_cancel)
                }.show().also { CommonUtils.configureDialog(it, activity) }
            }
        }
    }
}
