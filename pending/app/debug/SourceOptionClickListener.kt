/*
 * Handles a choice in a source's options dialog by matching the chosen label against the edit,
 * set-default and delete strings. Depending on the match, it opens the editor, makes the source
 * the default, or asks for confirmation before deleting.
 */
package app.debug

import android.content.DialogInterface
import com.melrelio.app.R
import com.melrelio.app.ui.home.settings.DanmuSettingsActivity
import com.melrelio.app.ui.player.danmu.DanmuItem
import com.melrelio.app.ui.player.danmu.DanmuStore
import app.ui.widget.TvAlertDialogBuilder

class SourceOptionClickListener(
    private val items: List<String>,
    private val activity: DanmuSettingsActivity,
    private val source: DanmuItem
) : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface, which: Int) {
        // Matching uses the displayed text, so items must hold exactly these localized strings. A
        // label that matches none does nothing.
        when (items[which]) {
            activity.getString(R.string.edit) -> activity.showEditDialog(source)
            activity.getString(R.string.set_default) -> {
                DanmuStore.setDefaultSource(activity, source.id)
                // Reloads so the list shows the new default.
                activity.loadItems()
            }
            activity.getString(R.string.delete) -> {
                val builder = TvAlertDialogBuilder(activity, 2131952308, 0)
                builder.setTitle(R.string.delete)
                builder.setMessage(activity.getString(R.string.confirm_delete_item, source.name))
                // Deletion runs only if the confirmation's delete button is pressed. Cancel just
                // closes the dialog.
                builder.setPositiveButton(R.string.delete, DanmuDeleteClickListener(activity, source))
                builder.setNegativeButton(R.string.cancel)
                builder.show().window?.setBackgroundDrawableResource(R.drawable.bg_dialog)
            }
        }
    }
}
