package app.analytics

import android.content.Context

/** The one localized Context that getLocalizedString keeps, keyed by its language tag. */
internal object LocalizedContextCache {
    @Volatile
    var cached: Pair<String, Context>? = null
}
