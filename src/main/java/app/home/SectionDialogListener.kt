/*
 * Each pick acts on the one section captured at construction. Deleting takes two dialogs: this
 * one, then a confirmation whose positive button passes the activity and the section to
 * DialogActionListener with action 0. That is the branch that casts them to exactly these types
 * and deletes the section cascade.
 */
package app.home

import app.model.LibrarySectionSummary
import android.content.DialogInterface
import android.content.Intent
import androidx.lifecycle.lifecycleScope
import app.ui.widget.TvAlertDialogBuilder
import app.media.CommonUtils
import app.library.ui.ScrapeTaskLambda
import com.melrelio.app.ui.home.library.MelreLioLibraryActivity
import com.melrelio.app.ui.home.library.LibrarySectionCreateActivity
import kotlinx.coroutines.launch

class SectionDialogListener(
    private val activity: MelreLioLibraryActivity,
    private val section: LibrarySectionSummary
) : DialogInterface.OnClickListener {

    /**
     * which is the tapped entry index. 0 opens the create screen for this section id, 1 runs
     * ScrapeTaskLambda, and 2 asks for confirmation first. Other indexes do nothing.
     */
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (which) {
            0 -> {
                val intent = Intent(activity, LibrarySectionCreateActivity::class.java)
                // Here the create screen receives the section id under extra_section_id.
                // ActionClickListener instead sends extra_preselected_folder.
                intent.putExtra("extra_section_id", section.id)
                activity.startActivity(intent)
            }
            1 -> {
                val activity = activity
                // The scrape coroutine belongs to the activity's lifecycle scope and is cancelled
                // with it.
                activity.lifecycleScope.launch(block = ScrapeTaskLambda(activity, section))
            }
            2 -> {
                // 先弹出确认框,确认后交给 DialogActionListener 处理
                val confirmBuilder =
                    TvAlertDialogBuilder(activity, 0).setTitle(R.string.action_delete_item)
                        .setMessage(activity.getString(R.string.section_delete_message, section.name))
                        .setPositiveButton(
                            R.string.action_delete_item,
                            DialogActionListener(0, activity, section)
                        )
                        .setNegativeButton(R.string.download_delete_cancel, null)
                CommonUtils.configureDialog(confirmBuilder.show(), activity)
            }
        }
    }
}
