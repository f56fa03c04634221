/*
 * Polls the Plex client for the token of an existing PIN, refreshing a notification on each
 * attempt, and completes the login once a token appears. After 80 attempts without one, it saves a
 * timeout state, broadcasts it within its own package, cancels the login and stops the service.
 */
package app.data.model

import android.app.NotificationManager
import android.content.Intent

import app.plex.PlexPin

import com.melrelio.app.service.PlexLoginService
import com.melrelio.app.utils.HMLog

import kotlinx.coroutines.delay

class PlexTokenPoller(
	private val service: PlexLoginService,
	private val pin: PlexPin,
) {
	suspend fun run() {
		val maxAttempts = 80
		var attempts = 0
		while (true) {
			// Thrown errors also count as attempts, so with 1.5 s pauses the loop waits at least
			// 80 × 1.5 = 120 s before timing out.
			if (attempts < maxAttempts) {
				try {
					val attempt = attempts + 1
					HMLog.d(
						"PlexLoginService",
						"Polling for token, attempt $attempt",
					)
					
					// Update notification with polling progress
					val progressMessage = "Waiting for login... ($attempt/$maxAttempts)"
					val pollingNotification = service.buildForegroundNotification(progressMessage)
					// Posting under the same id each time replaces the previous notification
					// instead of adding another.
					service.getSystemService(NotificationManager::class.java).notify(
						1001,
						pollingNotification,
					)
					
					val updatedPin = service.plexClient.checkPinStatus(pin.id)
					val token = updatedPin?.authToken
					if (token != null) {
						HMLog.d(
							"PlexLoginService",
							"Successfully obtained access token",
						)
						PlexLoginService.completeLogin(service, token)
						return
					}
					
					attempts++
					delay(1500L)
				} catch (e: Exception) {
					HMLog.w("PlexLoginService", "Error during polling", e)
					attempts++
					delay(1500L)
				}
			} else {
				// Login timed out
				HMLog.w("PlexLoginService", "Login polling timed out")
				HMLog.w("PlexLoginService", "Login polling timed out")
				// Save timeout state
				PlexLoginService.savePendingState(service, "timeout", null)
				// Broadcast timeout result
				val timeoutIntent = Intent("com.melrelio.app.PLEX_LOGIN_TIMEOUT").apply {
					// Limiting the broadcast to the app's own package keeps other apps from
					// receiving it.
					setPackage(service.packageName)
				}
				service.sendBroadcast(timeoutIntent)
				service.cancelLogin()
				service.stopSelf()
				return
			}
		}
	}
}
