/*
 * Polls the Plex PIN status until a token arrives or the attempt limit is reached. Each pass
 * updates the progress notification, asks the client for the PIN's token, and sleeps 1.5 s on a
 * miss or error. On success it hands the token to the service and stops. On timeout it saves a
 * pending state, broadcasts within its own package, notifies any attached activity, then cancels
 * the job and stops the service.
 */
package app.media

import android.app.NotificationManager
import android.content.Intent
import app.mediasource.ui.ActivityRunnable
import app.plex.PlexPin
import com.melrelio.app.service.PlexLoginService
import com.melrelio.app.utils.HMLog
import kotlinx.coroutines.delay

internal class PlexLoginPoller(private val service: PlexLoginService, private val clock: PlexPin) {
    /**
     * With 80 attempts and a 1.5 s wait between them, polling gives up after about two minutes
     * plus request time.
     */
    private val maxAttempts = 80
    private var attempt: Int = 0

    suspend fun run() {
        while (true) {
            if (attempt >= maxAttempts) {
                HMLog.w("PlexLoginService", "Login polling timed out")
                HMLog.w("PlexLoginService", "Login polling timed out")
                PlexLoginService.savePendingState(service, "timeout", null)
                val intent = Intent("com.melrelio.app.PLEX_LOGIN_TIMEOUT")
                intent.setPackage(service.packageName)
                service.sendBroadcast(intent)
                // The activity is notified only when one is attached.
                val activityRef = service.activityRef
                if (activityRef != null) {
                    activityRef.activity.runOnUiThread(ActivityRunnable(activityRef))
                }
                service.cancelLoginJob()
                service.stopSelf()
                return
            }
            try {
                // One-based, so the notification reads 1/80 through 80/80.
                val attemptNumber = attempt + 1
                HMLog.d("PlexLoginService", "Polling for token, attempt $attemptNumber")
                val notification = service.buildNotification("Waiting for login... ($attemptNumber/$maxAttempts)")
                service.getSystemService(NotificationManager::class.java).notify(1001, notification)
                val checkPinStatus = service.plexClient.checkPinStatus(clock.id)
                val authToken = checkPinStatus?.authToken
                if (authToken != null) {
                    HMLog.d("PlexLoginService", "Successfully obtained access token")
                    PlexLoginService.handleLoginSuccess(service, authToken)
                    return
                }
                // A missing status or token counts as a failed attempt just like an exception
                // does.
                attempt++
                delay(1500L)
            } catch (e: Exception) {
                HMLog.w("PlexLoginService", "Error during polling", e)
                attempt++
                delay(1500L)
            }
        }
    }
}
