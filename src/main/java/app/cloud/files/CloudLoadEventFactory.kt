/*
 * Builds an EventRecorder for content loads from a source type. It pairs the load start and result
 * events with the cloud file list screen id and the normalized source type.
 */
package app.cloud.files

import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsSanitizer
import app.analytics.EventRecorder

internal class CloudLoadEventFactory : (String) -> EventRecorder {
    override fun invoke(sourceType: String): EventRecorder =
        EventRecorder(
            start = AnalyticsEvent.CONTENT_LOAD_STARTED,
            result = AnalyticsEvent.CONTENT_LOAD_RESULT,
            properties = mapOf(
                "screen_id" to "cloud_file_list",
                "source_type" to
                    AnalyticsSanitizer.normalizeSource(sourceType),
            ),
        )
}
