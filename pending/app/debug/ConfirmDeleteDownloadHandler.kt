/*
 * Asks for confirmation before one download is deleted. When invoked with an item, it builds a
 * dialog. The negative button only dismisses it. The positive button passes the activity and that
 * item to DeleteDownloadClickListener.
 */
package app.debug

import app.model.MediaDownloadEntity
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.melrelio.app.ui.home.settings.DownloadManagementActivity

class ConfirmDeleteDownloadHandler(
    val receiver: DownloadManagementActivity
) : (MediaDownloadEntity) -> Unit {
    override fun invoke(item: MediaDownloadEntity) {
        val downloadManagementActivity = receiver
        MaterialAlertDialogBuilder(downloadManagementActivity).apply {
            val onlanguageUpdate = this
            onlanguageUpdate.setTitle(2131886445)
            onlanguageUpdate.setMessage(2131886444)
            onlanguageUpdate.setNegativeButton(2131886419, null)
            // The item is captured in the listener now, so confirming acts on the entry this
            // handler was invoked with.
            onlanguageUpdate.setPositiveButton(
                2131886421,
                DeleteDownloadClickListener(downloadManagementActivity, item)
            )
        }.show()
    }
}
