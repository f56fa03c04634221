/*
 * Logs a failed event send as an error, naming the provider and the event and attaching the
 * exception.
 */
package app.analytics

import com.melrelio.app.utils.HMLog

class EventErrorLogger : (String, String, Exception) -> Unit {
    override fun invoke(provider: String, eventName: String, error: Exception) {
        HMLog.e("HMEventUtils", "Failed to send event to $provider: $eventName", error)
    }
}
