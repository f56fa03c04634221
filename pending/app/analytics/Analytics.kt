package app.analytics

import android.content.pm.PackageManager
import app.home.FeaturedOrAmplitudeAction
import app.util.AnalyticsTracker
import com.amplitude.android.Amplitude
import com.amplitude.android.Configuration
import com.melrelio.app.AppGlobal

/** The Amplitude client, the device type and the event entry point shared by the trackers. */
object Analytics {
    /** Builds the Amplitude client for an API key. */
    val clientFactory: (String) -> Amplitude = { apiKey -> Amplitude(Configuration(apiKey = apiKey, context = AppGlobal.instance)) }

    /** The Amplitude client, built on first use; null when no API key is set. */
    val amplitude: Amplitude? by lazy { FeaturedOrAmplitudeAction(1, this).invoke() as Amplitude? }

    /** "tv" on a leanback device, else "mobile". */
    @JvmStatic
    fun getDeviceType(): String =
        if (AppGlobal.instance.packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK)) "tv" else "mobile"

    fun track(event: AnalyticsEvent, properties: Map<String, Any?> = emptyMap(), metrics: Map<String, Any?> = emptyMap()) =
        AnalyticsTracker.track(event, properties, metrics)
}
