/*
 * Runs VersionChecker for the android platform with the shared ApiHolder instance and, for an
 * update result, shows an UpdateDialog through ShowDialogCoroutine.
 */
package app.startup

import app.analytics.ApiHolder
import app.analytics.UpdateAvailableResult
import app.analytics.VersionChecker
import app.text.MessageFormatter
import com.melrelio.app.MainActivity
import com.melrelio.app.utils.HMLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class VersionCheckCoroutine(
    private val activity: MainActivity
){
    suspend fun run() {
        try {
            // The fetch runs on IO. Only an UpdateAvailableResult leads to the prompt, shown on
            // Main.
            val updateAction = withContext(Dispatchers.IO) {
                val serviceModel = ApiHolder.INSTANCE
                VersionChecker(serviceModel, activity, "android").check()
            }
            if (updateAction is UpdateAvailableResult) {
                withContext(Dispatchers.Main) { ShowDialogCoroutine(activity,updateAction).run() }
            }
        } catch (exception: Exception) {
            // Any Exception from the check or the dialog is logged with its message and not
            // rethrown, so a failed check only means no prompt.
            HMLog.d("MainActivity", MessageFormatter.format("Version check failed: ", exception.message))
        }
    }
}
