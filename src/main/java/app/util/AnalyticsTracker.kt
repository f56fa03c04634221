/*
 * Sends each event to Amplitude and then to Google Analytics, using one merged property map. Each
 * sink is wrapped in its own try block, so a failure in one is passed to the reporter and does not
 * stop the other. Global properties are read again on every call.
 */
package app.util

import app.analytics.AnalyticsEvent
import app.data.model.MediaItem
import app.data.model.Episode as EpisodeInfo
import app.analytics.AnalyticsSanitizer
import app.analytics.ChannelInfo
import app.analytics.EventErrorLogger
import app.analytics.ScreenName
import app.browse.model.CloudFile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

object AnalyticsTracker {
    private val amplitude = AmplitudeTrackFunction()
    private val googleAnalytics = GoogleAnalyticsTracker()
    private val reporter = EventErrorLogger()
    private val properties = ChannelInfo::buildChannelMap

    /** Events sent off the caller's thread run here; one failed send does not cancel the others. */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** Records START_PLAY for a file from the file browser, typed by the kind of its source. */
    fun trackPlayStart(file: CloudFile) {
        trackInternal(AnalyticsEvent.START_PLAY, mapOf("type" to AnalyticsSanitizer.normalizeSource(file.playerSource.type)))
    }

    /** Records START_PLAY for the media being played: an episode or series counts as "tv". */
    fun recordPlay(media: MediaItem?, episode: EpisodeInfo?) {
        val type = when {
            episode != null || media?.isTvSeries == true -> "tv"
            media?.isMovie == true -> "movie"
            else -> "unknown"
        }
        trackInternal(AnalyticsEvent.START_PLAY, mapOf("type" to type))
    }

    fun track(event: AnalyticsEvent, properties: Map<String, Any?>, metrics: Map<String, Any?>) {
        // The version tag is added to properties, not to metrics.
        trackInternal(event, properties + ("analytics_version" to "2"), metrics)
    }

    fun trackInternal(event: AnalyticsEvent, eventProperties: Map<String, Any?> = emptyMap(), metrics: Map<String, Any?> = emptyMap()) {
        // Later maps win on key clashes. So membership_plan replaces any value in the event
        // properties, and the global properties replace everything before them.
        val props = eventProperties + ("membership_plan" to "unknown") + AnalyticsSanitizer.filterNumericProperties(metrics.filterValues { it is Number }.mapValues { it.value as Number }) + properties()
        val name = event.eventName
        try {
            amplitude(name, props)
        } catch (e: Exception) {
            reporter("Amplitude", name, e)
        }
        try {
            googleAnalytics(name, props)
        } catch (e: Exception) {
            reporter("Google Analytics", name, e)
        }
    }

    fun trackScreen(screen: ScreenName, properties: Map<String, Any?>) {
        // Goes through track, so page views also carry analytics_version.
        track(AnalyticsEvent.PAGE_VIEW, properties + mapOf("page_name" to screen.id, "screen_id" to screen.id), emptyMap())
    }
}
