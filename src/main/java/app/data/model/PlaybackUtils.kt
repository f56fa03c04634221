package app.data.model

import android.view.KeyEvent
import androidx.compose.ui.input.key.Key
import java.net.Inet4Address
import java.net.InetAddress
import java.net.NetworkInterface
import java.util.Locale

/** All known directed / subnet broadcast destinations. */
fun getBroadcastAddresses(): List<InetAddress> = buildSet {
    // The limited broadcast is always tried first; lookup failures are skipped.
    runCatching { add(InetAddress.getByName("255.255.255.255")) }
    // If interface enumeration fails, only the limited broadcast is returned.
    val interfaces = runCatching { NetworkInterface.getNetworkInterfaces() }.getOrNull() ?: return@buildSet
    for (nic in interfaces) {
        // Interfaces that throw when queried are treated as down.
        val up = runCatching { nic.isUp && !nic.isLoopback }.getOrDefault(false)
        if (!up) continue
        nic.interfaceAddresses.forEach { iface ->
            val b = iface.broadcast
            // Only IPv4 broadcasts are kept, and the set drops duplicates shared across
            // interfaces.
            if (b is Inet4Address) add(b)
        }
    }
}.toList()

/** Whether the native key code of [event] equals [keyCode]. */
fun isKeyCode(keyCode: Int, event: KeyEvent): Boolean =
    (Key(event.keyCode).keyCode shr 32).toInt() == keyCode

fun formatDuration(seconds: Double): String {
    // NaN, infinite and negative inputs become 0 and fractions are truncated, so 3725.9 gives
    // "01:02:05" and 59 gives "00:59".
    val total = (if (seconds.isFinite()) seconds.coerceAtLeast(0.0) else 0.0).toLong()
    val h = total / 3600
    val m = (total / 60) % 60
    val s = total % 60
    return if (h > 0) "%02d:%02d:%02d".format(Locale.ROOT, h, m, s) else "%02d:%02d".format(Locale.ROOT, m, s)
}

/** Absolute seek target for a relative [delta] on [position] of a [duration]-second stream, or null if a value is not finite or the duration is not positive. */
fun clampPosition(position: Double, duration: Double, delta: Double): Double? =
    if (duration.isFinite() && duration > 0 && position.isFinite() && delta.isFinite()) {
        (position + delta).coerceIn(0.0, duration)
    } else null
