/*
 * Sends an event to Amplitude and leaves out the properties argument when the map is null or
 * empty.
 */
package app.util

class AmplitudeTrackFunction : Function2<String, Map<String, Any?>?, Unit> {
    override fun invoke(name: String, props: Map<String, Any?>?) {
        if (props.isNullOrEmpty()) {
            app.analytics.Analytics.amplitude?.track(name)
        } else {
            app.analytics.Analytics.amplitude?.track(name, props)
        }
    }
}
