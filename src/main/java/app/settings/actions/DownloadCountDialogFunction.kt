/*
 * Asks for confirmation before deleting several downloads, and hands the whole list to
 * DownloadMultiDeleteListener.
 */
package app.settings.actions

import app.model.MediaDownloadEntity
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.melrelio.app.R
import com.melrelio.app.ui.home.settings.DownloadManagementActivity

internal class DownloadCountDialogFunction(
    receiver: DownloadManagementActivity
): Function1<List<MediaDownloadEntity>, Unit> { private var activity: DownloadManagementActivity = receiver
override fun invoke(items: List<MediaDownloadEntity>) {
    // An empty selection shows no dialog at all. For three items, the message is formatted with
    // the count 3.
    if (items.isNotEmpty()) {
        MaterialAlertDialogBuilder(activity)
            .setTitle(R.string.delete_download_count)
            .setMessage(activity.getString(R.string.delete_download_count_confirm, items.size))
            .setNegativeButton(R.string.cancel, null)
            .setPositiveButton(R.string.confirm, DownloadMultiDeleteListener(items, activity))
            .show()
    }
}
}
