/*
 * Turns an event and its properties into a filtered parameter map and logs it through Analytics.
 * Strings are kept only for allowed keys and are truncated. Doubles go through the number filter.
 * Other types are dropped. Platform and channel properties are added after the event's own, so
 * they replace any matching keys.
 */
package app.util

import app.analytics.AnalyticsSanitizer

class GoogleAnalyticsTracker : Function2<String, Map<String, Any?>?, Unit> {
    override fun invoke(name: String, props: Map<String, Any?>?) {
        val params = buildMap<String, Any> {
            props?.forEach { (k, v) ->
                if (k in AnalyticsSanitizer.stringPropertyKeys && v is String) put(k, Analytics.truncateValue(v))
                // Doubles are not checked against allowedKeys. They only pass through
                // filterNumbers.
                if (v is Double) putAll(AnalyticsSanitizer.filterNumericProperties(mapOf(k to v)).mapValues { it.value.toDouble() })
            }
            put("app_platform", Analytics.platform())
            putAll(Analytics.channelProperties())
            // A non-empty page_name is copied into both screen fields.
            if (name == "page_view") (props?.get("page_name") as? String)?.takeIf { it.isNotEmpty() }?.let {
                put("screen_name", Analytics.truncateValue(it))
                put("screen_class", Analytics.truncateValue(it))
            }
        }
        // page_view is reported as screen_view
        val eventName = if (name == "page_view") "screen_view" else name
        Analytics.logEvent(eventName, params)
    }
}
