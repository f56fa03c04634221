/*
 * Runs a version check on the IO dispatcher and, only when the result is an UpdateAvailableResult,
 * switches to the main dispatcher to show the update dialog through ShowUpdateDialogBlock. Any
 * exception thrown along the way is caught and written to the debug log instead of propagating.
 */
package app.player.ui

import com.melrelio.app.MainActivity
import com.melrelio.app.utils.HMLog
import app.analytics.ApiHolder
import app.analytics.UpdateAvailableResult
import app.analytics.VersionChecker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class VersionCheckCoroutine(
    private val activity: MainActivity
) {
    suspend fun run() {
        try {
            // The VersionChecker instance itself is the block run by withContext on the IO
            // dispatcher.
            val result = withContext(Dispatchers.IO, VersionChecker(ApiHolder.INSTANCE, activity))
            if (result != null) {
                if (result is UpdateAvailableResult) {
                    // The dialog is a UI object, so it is built and shown on the main dispatcher.
                    withContext(Dispatchers.Main) {
                        ShowUpdateDialogBlock(activity, result).run()
                    }
                }
            }
        } catch (e: Exception) {
            val msg = "Version check failed: " + e.message
            HMLog.d("TVMainActivity", msg)
        }
    }
}
