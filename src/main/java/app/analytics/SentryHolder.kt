/*
 * Exposes the Amplitude client held by Analytics through one shared instance, and labels the
 * platform as TV when the leanback feature is present, as Pad for a large or bigger screen layout,
 * and otherwise as plain Android.
 */
package app.analytics

import android.content.pm.PackageManager
import android.content.res.Configuration
import app.actions.AppContexts
import com.amplitude.android.Amplitude

class SentryHolder {
    /** The Amplitude client; null when no API key is set. */
    val client: Amplitude? get() = Analytics.amplitude
    /**
     * The client is read on first access and then cached, so a value that was null at that moment
     * stays null.
     */
    val lazyClient = lazy { client }

    companion object {
        val instance = SentryHolder()

        fun getPlatformName() = when {
            AppContexts.getAppContext().packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK) -> {
                "Android TV"
            }
            (AppContexts.getAppContext().resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE -> {
                "Android Pad"
            }
            else -> {
                "Android"
            }
        }
    }
}
