/*
 * Shows an UpdateDialog with the update's version info; VersionCheckCoroutine calls run on the
 * main dispatcher.
 */
package app.startup

import app.analytics.UpdateAvailableResult
import app.ui.dialog.UpdateDialog
import com.melrelio.app.MainActivity

class ShowDialogCoroutine(
    private val activity: MainActivity,
    private val update: UpdateAvailableResult,
) {
    fun run() { UpdateDialog(activity, update.versionInfo).show() }
}
