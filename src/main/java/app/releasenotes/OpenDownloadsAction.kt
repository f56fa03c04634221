/*
 * Acts as a no-argument callback that opens DownloadManagementActivity from the storage management
 * activity it holds.
 */
package app.releasenotes

import android.content.Intent
import com.melrelio.app.ui.home.settings.DownloadManagementActivity
import com.melrelio.app.ui.home.settings.StorageManagementActivity

class OpenDownloadsAction(
    val activity: StorageManagementActivity,
) : () -> Unit {
    override fun invoke() {
        activity.startActivity(Intent(activity, DownloadManagementActivity::class.java))
    }
}
