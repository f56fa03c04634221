/*
 * Sends a named event to Analytics.amplitude, adding properties only when there are any; it does
 * nothing while amplitude is null.
 */
package app.analytics

class AmplitudeEventSender : (String, Map<String, Any?>?) -> Unit {
    override fun invoke(name: String, properties: Map<String, Any?>?) {
        val amplitude = Analytics.amplitude
        if (properties.isNullOrEmpty()) {
            amplitude?.track(eventType = name)
        } else {
            amplitude?.track(
                eventType = name,
                eventProperties = properties
            )
        }
    }
}
