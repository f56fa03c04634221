/*
 * Turns an event into allowlisted parameters and logs it through app.util.Analytics.logEvent. A
 * "page_view" event is renamed "screen_view" and given screen fields.
 */
package app.analytics

class AnalyticsEventTracker : (String, Map<String, Any>?) -> Unit {

    override fun invoke(name: String, properties: Map<String, Any>?) {
        val eventLogger = app.util.Analytics
        val parameters = buildMap<String, Any> {
            // A String is kept, truncated, only under a stringPropertyKeys key. A Double is kept
            // only under a numericPropertyKeys key and only if finite. Ints, Longs, Booleans and
            // other types are dropped.
            properties?.forEach { (key, value) ->
                if (key in AnalyticsSanitizer.stringPropertyKeys && value is String) {
                    put(key, eventLogger.truncateValue(value))
                }
                val doubleValue = value as? Double
                if (doubleValue != null) {
                    AnalyticsSanitizer.filterNumericProperties(mapOf(key to doubleValue)).forEach { (numericKey, numericValue) ->
                        put(numericKey, numericValue.toDouble())
                    }
                }
            }
            // Platform and channel entries are added after the properties, so they replace any
            // property with the same key.
            put("app_platform", eventLogger.platform())
            putAll(eventLogger.channelProperties())
            // A non-empty "page_name" fills both screen_name and screen_class with the same
            // truncated value.
            if (name == "page_view") {
                val screenName = (properties?.get("page_name") as? String)
                    ?.takeIf { it.isNotEmpty() }
                if (screenName != null) {
                    put("screen_name", eventLogger.truncateValue(screenName))
                    put("screen_class", eventLogger.truncateValue(screenName))
                }
            }
        }

        eventLogger.logEvent(
            if (name == "page_view") "screen_view" else name,
            parameters
        )
    }
}
