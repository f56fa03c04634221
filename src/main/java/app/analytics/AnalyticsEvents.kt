/*
 * Provides a thin layer over Analytics.track that builds the property maps for source, panel and
 * player events. sourceProperties normalizes a source type and assigns it to a group, and the
 * source tracking methods reuse that map as the base of their events.
 */
package app.analytics

internal object AnalyticsEvents {
    fun record(
        event: AnalyticsEvent,
        properties: Map<String, Any?>,
        metrics: Map<String, Double> = emptyMap(),
    ) {
        Analytics.track(event, properties, metrics)
    }

    /**
     * For example, a type that normalizes to "plex" gives source_group "media_server", and any
     * unlisted type falls into "cloud_storage".
     */
    fun sourceProperties(type: String): Map<String, String> =
        mapOf(
            "source_type" to AnalyticsSanitizer.normalizeSource(type),
            "source_group" to
                when (AnalyticsSanitizer.normalizeSource(type)) {
                    "jeffyfin", "feiniu", "emby", "plex" -> "media_server"
                    "local" -> "local"
                    "live" -> "live"
                    else -> "cloud_storage"
                },
        )

    fun trackPanelView(name: String) {
        // Names missing from PanelInfo.panels are dropped without recording anything.
        val known = PanelInfo.panels.firstOrNull { it.name == name } ?: return
        record(
            AnalyticsEvent.PANEL_VIEW,
            mapOf("panel" to known.name, "screen_id" to "video_player"),
        )
    }

    fun trackSourceAddAttempt(type: String) {
        record(AnalyticsEvent.SOURCE_ADD_ATTEMPT, sourceProperties(type))
    }

    fun trackSourceAddResult(
        type: String,
        stage: String,
        error: Throwable,
    ) {
        // Only the category "cancelled" yields status "cancelled"; every other category is
        // reported as "failure".
        val category = AnalyticsSanitizer.categorizeError(error)
        record(
            AnalyticsEvent.SOURCE_ADD_RESULT,
            sourceProperties(type) +
                mapOf(
                    "status" to if (category == "cancelled") "cancelled" else "failure",
                    "stage" to stage,
                    "error_category" to category,
                ),
        )
    }

    fun trackSourceAdded(
        type: String,
        protocol: String?,
        isNewSource: Boolean,
    ) {
        // One save records a success result and a SOURCE_READY event, plus SOURCE_ADD for new
        // sources.
        record(
            AnalyticsEvent.SOURCE_ADD_RESULT,
            sourceProperties(type) +
                buildMap {
                    put("status", "success")
                    put("operation", if (isNewSource) "create" else "update")
                    // The protocol key is left out entirely when protocol is null.
                    protocol?.let { put("protocol", it) }
                },
        )
        record(
            AnalyticsEvent.SOURCE_READY,
            sourceProperties(type) + ("entry_point" to "source_save"),
        )
        // SOURCE_ADD is tracked only for new sources, not updates.
        if (isNewSource) Analytics.track(
            AnalyticsEvent.SOURCE_ADD,
            mapOf("type" to AnalyticsSanitizer.normalizeSource(type)),
        )
    }
}
