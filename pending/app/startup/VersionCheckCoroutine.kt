package app.startup

import app.analytics.ComposeWidgets
import app.analytics.EngineCloseRef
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
            // The fetch runs on IO. Only an EngineCloseRef result leads to the prompt, shown on
            // Main.
            val updateAction = withContext(Dispatchers.IO) {
                val serviceModel = ComposeWidgets.getInstance()
                fetchVersion(serviceModel, activity)
            }
            if (updateAction is EngineCloseRef) {
                withContext(Dispatchers.Main) { ShowDialogCoroutine(activity,updateAction).run() }
            }
        } catch (exception: Exception) {
            // Exceptions are logged at debug level and not rethrown, so a failed check leaves the
            // activity unaffected.
            HMLog.d("MainActivity", MessageFormatter.format("Version check failed: ", exception.message))
        }
    }
}
