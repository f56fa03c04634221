package app.cloud.browse

import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsEvent3
import app.analytics.AnalyticsParams

/**
 * Builds the start and result event pair for a content load on this screen, tagged with the source
 * type.
 */
class SourceTypeEventMapper : (String) -> AnalyticsEvent {
    override fun invoke(sourceType: String): AnalyticsEvent = AnalyticsEvent(
        AnalyticsEvent3.CONTENT_LOAD_STARTED,
        AnalyticsEvent3.CONTENT_LOAD_RESULT,
        mapOf(
            "screen_id" to "cloud_file_list",
            "source_type" to AnalyticsParams.sourceType(sourceType)
        )
    )
}
