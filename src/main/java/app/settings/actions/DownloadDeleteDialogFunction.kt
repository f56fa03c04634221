/*
 * Asks for confirmation before deleting one download. Only the confirm button acts.
 */
package app.settings.actions

import app.model.MediaDownloadEntity
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.melrelio.app.R
import com.melrelio.app.ui.home.settings.DownloadManagementActivity

internal class DownloadDeleteDialogFunction(
    receiver: DownloadManagementActivity
): Function1<MediaDownloadEntity, Unit> { private var activity: DownloadManagementActivity = receiver
override fun invoke(item: MediaDownloadEntity) {
    // A null negative listener only dismisses the dialog. DownloadDeleteConfirmListener receives
    // the activity and the item.
    MaterialAlertDialogBuilder(activity)
        .setTitle(R.string.delete_download)
        .setMessage(R.string.delete_download_warning)
        .setNegativeButton(R.string.cancel, null)
        .setPositiveButton(
            R.string.confirm,
            DownloadDeleteConfirmListener(activity, item)
        )
        .show()
}
}
