/*
 * Maps a source type to an EventRecorder for content-load start and result events, tagged with
 * this screen and the normalized source type.
 */
package app.cloud.browse

import app.analytics.AnalyticsEvent
import app.analytics.EventRecorder
import app.analytics.AnalyticsSanitizer

class SourceTypeEventMapper : (String) -> EventRecorder {
    override fun invoke(sourceType: String): EventRecorder = EventRecorder(
        AnalyticsEvent.CONTENT_LOAD_STARTED,
        AnalyticsEvent.CONTENT_LOAD_RESULT,
        mapOf(
            "screen_id" to "cloud_file_list",
            "source_type" to AnalyticsSanitizer.normalizeSource(sourceType)
        )
    )
}
