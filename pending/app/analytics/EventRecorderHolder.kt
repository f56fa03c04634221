package app.analytics

internal class EventRecorderHolder {
    /**
     * As a function value, record's default metrics argument does not apply, so all three
     * arguments are passed.
     */
    private val recordFunction: (AnalyticsEvent, Map<String, Any?>, Map<String, Double>) -> Unit =
        AnalyticsEvents::record
    private var extras: Map<String, Any?>? = null
}
