/*
 * Sends an event to Amplitude and leaves out the properties argument when the map is null or
 * empty.
 */
package app.util

class AmplitudeTrackFunction : Function2<String, Map<String, Any?>?, Unit> {
    override fun invoke(name: String, props: Map<String, Any?>?) {
        if (props.isNullOrEmpty()) {
            AnalyticsHub.amplitude?.track(name)
        } else {
            AnalyticsHub.amplitude?.track(name, props)
        }
    }
}
