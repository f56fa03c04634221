/*
 * Holds a recorder bound to AnalyticsEvents.record and optional properties.
 */
package app.analytics

internal class EventRecorderHolder {
    val recorder: (AnalyticsEvent, Map<String, Any?>, Map<String, Double>) -> Unit =
        AnalyticsEvents::record
    var properties: Map<String, Any?>? = null
}
