/*
 * Holds the Firebase instance, the event logger, the platform and channel lookups, and the value
 * truncation shared by the trackers.
 */
package app.util

import app.analytics.ChannelInfo
import app.analytics.FirebaseAnalyticsProvider
import com.google.firebase.analytics.FirebaseAnalytics

object Analytics {
    val firebaseAnalytics by lazy { FirebaseAnalyticsProvider().invoke() as FirebaseAnalytics? }

    val logEvent = FirebaseLogFunction()
    val platform = ProviderLookupFunction()
    val channelProperties = ChannelInfo::buildChannelMap

    // Caps the value at 100 code points
    fun truncateValue(value: String): String {
        // The limit counts code points, and offsetByCodePoints turns it into a char index, so a
        // surrogate pair is never split. A 150-code-point string keeps its first 100.
        return if (value.codePointCount(0, value.length) > 100) value.substring(0, value.offsetByCodePoints(0, 100)) else value
    }
}
