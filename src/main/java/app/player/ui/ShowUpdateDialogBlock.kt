/*
 * Builds an UpdateDialog from the activity and the update result's version info and shows it;
 * VersionCheckCoroutine calls it on the main dispatcher.
 */
package app.player.ui

import com.melrelio.app.MainActivity
import app.analytics.UpdateAvailableResult
import app.ui.dialog.UpdateDialog

class ShowUpdateDialogBlock(
    private val activity: MainActivity,
    private val dialogData: UpdateAvailableResult
) {
    fun run() {
        val dialog = UpdateDialog(activity, dialogData.versionInfo)
        dialog.show()
    }
}
