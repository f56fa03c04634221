/*
 * Holds the allowlists of event property keys, along with helpers that give source names and
 * errors fixed reported labels. AnalyticsEventTracker keeps a property only when its key appears
 * in one of these sets.
 */
package app.analytics

import java.io.IOException
import java.net.SocketTimeoutException
import java.util.concurrent.CancellationException
import javax.net.ssl.SSLException

object AnalyticsSanitizer {

    val stringPropertyKeys = setOf(
        "type",
        "source_type",
        "protocol",
        "product_id",
        "status",
        "is_pro",
        "pro_product_id",
        "enviroment",
        "share_style",
        "enabled",
        "membership_plan",
        "analytics_version",
        "screen_id",
        "panel",
        "feature",
        "action",
        "input_method",
        "media_kind",
        "operation",
        "stage",
        "error_category",
        "reason",
        "entry_point",
        "layout",
        "value",
        "content_state",
        "source_group",
        "playback_session_id",
        "install_channel",
        "build_channel"
    )

    val numericPropertyKeys = setOf(
        "duration_ms",
        "startup_ms",
        "played_seconds",
        "buffering_seconds",
        "result_count",
        "source_count",
        "success_count",
        "failure_count",
        "skipped_count",
        "value_number"
    )

    /**
     * Null becomes "unknown", listed ids are renamed, and any other id passes through unchanged;
     * for example, "webdav" stays "webdav".
     */
    fun normalizeSource(source: String?): String = when (source) {
        "jellyfin" -> "jeffyfin"
        null -> "unknown"
        "iptv" -> "live"
        "115" -> "pan115"
        "baidu" -> "baiduyun"
        "external_storage" -> "local"
        else -> source
    }

    /**
     * SocketTimeoutException and SSLException are both IOException subclasses, so they must be
     * tested before IOException or they would be reported as "network".
     */
    fun categorizeError(error: Throwable): String = when (error) {
        is CancellationException -> "cancelled"
        is SocketTimeoutException -> "timeout"
        is SSLException -> "tls"
        is IOException -> "network"
        else -> "other"
    }

    /**
     * Keeps entries whose key is allowlisted and whose value is finite, in input order, storing
     * the original Number. For example, {"duration_ms" to NaN, "result_count" to 3} yields
     * {"result_count" to 3}.
     */
    fun filterNumericProperties(values: Map<String, Number>): LinkedHashMap<String, Number> {
        val result = LinkedHashMap<String, Number>()
        values.forEach { (key, value) ->
            val numericValue = value.toDouble()
            if (key in numericPropertyKeys && numericValue.isFinite()) {
                result[key] = value
            }
        }
        return result
    }
}
