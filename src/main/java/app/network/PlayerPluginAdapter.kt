/*
 * Serves two roles, chosen by constructor. Built with the app context, it answers player host
 * queries for a settings flag, colors and localized strings. Built with a DnsOverHttps client, it
 * resolves hostnames with IPv4 placed first. Every method casts target to the type its role needs,
 * so calling a method of the other role throws ClassCastException.
 */
package app.network

import app.util.PlayerSettings
import app.analytics.StringResources
import com.melrelio.app.AppGlobal
import com.melrelio.app.R
import com.melrelio.app.ui.player.PlayerPluginHost
import java.net.Inet4Address
import java.net.InetAddress
import okhttp3.Dns
import okhttp3.dnsoverhttps.DnsOverHttps

internal class PlayerPluginAdapter : PlayerPluginHost, Dns {

    // Either the app context (player host calls) or the DoH client (DNS lookups).
    private val target: Any

    constructor(context: AppGlobal) {
        target = context
    }

    constructor(dns: DnsOverHttps) {
        target = dns
    }

    override fun lookup(hostname: String): List<InetAddress> {
        var addresses = (target as DnsOverHttps).lookup(hostname)
        // Put IPv4 addresses first when the result mixes both families.
        val ipv4 = addresses.filterIsInstance<Inet4Address>()
        // Example: [v6a, v4b, v6c] becomes [v4b, v6a, v6c]; order within each family is kept, and
        // an all-IPv4 or all-IPv6 result is returned unchanged.
        if (ipv4.isNotEmpty() && ipv4.size != addresses.size) {
            addresses = ipv4 + addresses.filter { it !is Inet4Address }
        }
        return addresses
    }

    /**
     * Defaults to true when the preference was never stored.
     */
    override fun hardwareDecodeEnabled(): Boolean =
        PlayerSettings.getPreferences(target as AppGlobal).getBoolean("hardware_decode_enabled", true)

    /**
     * Unknown keys throw IllegalStateException through error, as unknown text keys do below.
     */
    override fun color(key: String): Int = when (key) {
        "hm_media_background" -> (target as AppGlobal).getColor(R.color.color_media_background)
        "hm_media_foreground" -> (target as AppGlobal).getColor(R.color.color_media_foreground)
        else -> error("Unknown player color: $key")
    }

    override fun text(key: String, args: Array<out Any?>): String {
        val resId = when (key) {
            "appearance_automatic" -> R.string.appearance_automatic
            "audio_mono" -> R.string.audio_mono
            "audio_stereo" -> R.string.audio_stereo
            "external_storage_unreadable" -> R.string.external_storage_unreadable
            "playback_media_read_failed" -> R.string.playback_media_read_failed
            "language_traditional_chinese" -> R.string.language_traditional_chinese
            "unknown_subtitle" -> R.string.unknown_subtitle
            "unknown_audio" -> R.string.unknown_audio
            "ui_turn_off_subtitles" -> R.string.ui_turn_off_subtitles
            "ui_external" -> R.string.ui_external
            "ui_embedded" -> R.string.ui_embedded
            "ui_subtitle_2" -> R.string.ui_subtitle_2
            "ui_audio_track" -> R.string.ui_audio_track
            else -> error("Unknown player text: $key")
        }
        // args are passed through as varargs, supplying the format arguments for the resolved
        // string resource.
        return StringResources.getLocalizedString(resId, *args)
    }
}
