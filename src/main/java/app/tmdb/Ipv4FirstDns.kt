/*
 * Puts the IPv4 results of a DoH lookup ahead of the others, keeping each group's order; lists
 * with no IPv4 or only IPv4 return unchanged.
 */
package app.tmdb

import java.net.Inet4Address
import java.net.InetAddress
import okhttp3.Dns
import okhttp3.dnsoverhttps.DnsOverHttps

internal class Ipv4FirstDns(private val dohClient: DnsOverHttps) : Dns {

  override fun lookup(hostname: String): List<InetAddress> {
    val resolved = dohClient.lookup(hostname)
    val ipv4 = resolved.filterIsInstance<Inet4Address>()
    return if (ipv4.isEmpty() || ipv4.size == resolved.size) {
      resolved
    } else {
      ipv4 + resolved.filterNot { it is Inet4Address }
    }
  }
}
