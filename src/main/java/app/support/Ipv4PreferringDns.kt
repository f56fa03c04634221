/*
 * Wraps a DNS-over-HTTPS resolver as an OkHttp Dns that lists IPv4 addresses first. Each family
 * keeps its original relative order. Lookup failures from the delegate propagate unchanged.
 */
package app.support

import okhttp3.Dns
import okhttp3.dnsoverhttps.DnsOverHttps
import java.net.Inet4Address
import java.net.InetAddress

/**
 * Puts the IPv4 answers of [delegate] ahead of its other addresses.
 */
class Ipv4PreferringDns(
    val delegate: DnsOverHttps,
) : Dns {
    override fun lookup(hostname: String): List<InetAddress> {
        val addresses = delegate.lookup(hostname)
        val ipv4 = ArrayList<InetAddress>()
        for (element in addresses) {
            if (element is Inet4Address) {
                ipv4.add(element)
            }
        }
        // An answer that is all IPv4 or has no IPv4 is returned as is. Example: [v6a, v4a, v6b]
        // becomes [v4a, v6a, v6b].
        if (ipv4.isEmpty() || ipv4.size == addresses.size) {
            return addresses
        }
        val others = ArrayList<InetAddress>()
        for (element in addresses) {
            if (element !is Inet4Address) {
                others.add(element)
            }
        }
        return ipv4 + others
    }
}
