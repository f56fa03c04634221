package app.analytics

import android.content.pm.PackageManager
import app.home.FeaturedOrAmplitudeAction
import app.util.AnalyticsTracker
import com.amplitude.android.Amplitude
import com.amplitude.android.Configuration
import com.melrelio.app.AppGlobal

/** The Amplitude client, the device type and the event entry point shared by the trackers. */
object Analytics {
    /**
     * Builds the Amplitude client for an API key. The system property "melrelio.analytics.server_url"
     * points it at another server (e.g. one on this machine); unset or "off", the client opts out and
     * sends nothing.
     */
    val clientFactory: (String) -> Amplitude = { apiKey ->
        val serverUrl = System.getProperty("melrelio.analytics.server_url", "off")
        Amplitude(
            Configuration(apiKey = apiKey, context = AppGlobal.instance).apply {
                if (serverUrl == "off") optOut = true else this.serverUrl = serverUrl
            },
        )
    }

    /** The Amplitude client, built on first use; null when no API key is set. */
    val amplitude: Amplitude? by lazy { FeaturedOrAmplitudeAction(1, this).invoke() as Amplitude? }

    /** "tv" on a leanback device, else "mobile". */
    @JvmStatic
    fun getDeviceType(): String =
        if (AppGlobal.instance.packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK)) "tv" else "mobile"

    fun track(event: AnalyticsEvent, properties: Map<String, Any?> = emptyMap(), metrics: Map<String, Any?> = emptyMap()) =
        AnalyticsTracker.track(event, properties, metrics)
}
