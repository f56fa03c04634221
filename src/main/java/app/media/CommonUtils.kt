/*
 * Small helpers for LAN broadcast addresses, density-based pixel sizes, OkHttp task-runner logging
 * and nanosecond duration text. findBroadcastAddresses reads discoveryPort, so setting that system
 * property narrows discovery to the loopback host.
 */
package app.media

import android.content.Context
import android.util.TypedValue
import androidx.appcompat.app.AlertDialog
import java.net.Inet4Address
import java.net.InetAddress
import java.net.NetworkInterface
import okhttp3.internal.concurrent.Task
import okhttp3.internal.concurrent.TaskQueue
import okhttp3.internal.concurrent.TaskRunner

internal object CommonUtils {

    /** The port the discovery asks on; set (system property melrelio.discovery.port), only 127.0.0.1 is asked. */
    val discoveryPort: Int?
        get() = System.getProperty("melrelio.discovery.port")?.toIntOrNull()

    /**
     * Collects the limited broadcast address plus the IPv4 broadcast address of each active
     * non-loopback interface. The LinkedHashSet keeps that order and drops an address that several
     * interfaces share.
     */
    fun findBroadcastAddresses(): List<InetAddress> {
        if (discoveryPort != null) return listOf(InetAddress.getByName("127.0.0.1"))
        val result = LinkedHashSet<InetAddress>()
        runCatching { InetAddress.getByName("255.255.255.255") }.getOrNull()?.let(result::add)
        val interfaces = runCatching { NetworkInterface.getNetworkInterfaces() }.getOrNull()
            ?: return result.toList()
        while (interfaces.hasMoreElements()) {
            val networkInterface = interfaces.nextElement()
            // A failure while reading interface state counts as inactive, so one bad interface
            // does not end the scan.
            val active = runCatching { networkInterface.isUp && !networkInterface.isLoopback }.getOrDefault(false)
            if (!active) continue
            networkInterface.interfaceAddresses.forEach { address ->
                val broadcast = address.broadcast
                if (broadcast is Inet4Address) result.add(broadcast)
            }
        }
        return result.toList()
    }

    fun configureDialog(dialog: AlertDialog, context: Context) {
    }

    /** Logs a task event of the given queue at FINE level. */
    @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
    fun log(task: Task, queue: TaskQueue, message: String) {
        // The message is padded to 22 characters so task names line up.
        TaskRunner.logger.fine("${queue.name} ${"%-22s".format(message)}: ${task.name}")
    }

    /**
     * applyDimension scales by display density and toInt truncates, so 10 dp at density 2.625
     * gives 26.
     */
    fun dpToPx(context: Context, dp: Int): Int {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), context.resources.displayMetrics
        ).toInt()
    }

    /**
     * Rounds half away from zero to µs, ms or s and right-aligns the text in six characters. The
     * 999,500 cut-offs move a value that would round to 1000 up one unit, so 1,500,000 ns gives
     * (1,500,000 + 500,000) / 1,000,000 = 2 ms.
     */
    fun formatDuration(ns: Long): String {
        val d = "%6s".format(
            when {
                ns <= -999_500_000 ->
                    "${(ns - 500_000_000) / 1_000_000_000} s "
                ns <= -999_500 ->
                    "${(ns - 500_000) / 1_000_000} ms"
                ns <= 0 ->
                    "${(ns - 500) / 1_000} µs"
                ns < 999_500 ->
                    "${(ns + 500) / 1_000} µs"
                ns < 999_500_000 ->
                    "${(ns + 500_000) / 1_000_000} ms"
                else ->
                    "${(ns + 500_000_000) / 1_000_000_000} s "
            }
        )
        return d
    }
}
