package app.tmdb

import app.analytics.Analytics
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsEvents

/**
 * Forwards the event and both maps unchanged to Analytics.track.
 */
internal class StateMergeRef(private val f: AnalyticsEvents) : Function3<AnalyticsEvent, Map<String, Any>, Map<String, Any>, Unit> {
    override fun invoke(event: AnalyticsEvent, properties: Map<String, Any>, metrics: Map<String, Any>) {
        Analytics.track(event, properties, metrics)
    }
}
