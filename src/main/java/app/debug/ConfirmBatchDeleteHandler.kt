/*
 * Confirms deleting several downloads at once. An empty list returns before any dialog is built.
 * Otherwise the message is formatted with the item count. The positive button passes 1, the list
 * and the activity to DialogActionListener.
 */
package app.debug

import app.model.MediaDownloadEntity
import app.home.DialogActionListener
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.melrelio.app.R
import com.melrelio.app.ui.home.settings.DownloadManagementActivity

class ConfirmBatchDeleteHandler(
    val receiver: DownloadManagementActivity
) : (List<MediaDownloadEntity>) -> Unit {
    override fun invoke(items: List<MediaDownloadEntity>) {
        val downloadManagementActivity = receiver
        
        
        // Without this check an empty selection would still open a dialog whose confirm acts on
        // nothing.
        if (items.isEmpty()) {
            return
        }
        MaterialAlertDialogBuilder(downloadManagementActivity).apply {
            val builder = this
            builder.setTitle(R.string.download_batch_delete_title)
            // Example: three selected items format the message with 3.
            builder.setMessage(downloadManagementActivity.getString(R.string.download_batch_delete_message, 
                items.size
            ))
            builder.setNegativeButton(R.string.download_delete_cancel, null)
            builder.setPositiveButton(R.string.download_delete_confirm, DialogActionListener(
                1, items, downloadManagementActivity
            ))
        }.show()
    }
}
