/*
 * Holds the DoH endpoints and bootstrap address lists for AliDNS and DoH.pub, and builds resolvers
 * from them.
 */
package app.tmdb

import java.net.InetAddress
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.dnsoverhttps.DnsOverHttps

internal object DohProviders {

  // AliDNS
  internal val ALIDNS_ENDPOINT = "https://dns.alidns.com/dns-query".toHttpUrl()
  /**
   * Literal addresses, so getByName parses them without a DNS query.
   */
  internal val ALIDNS_BOOTSTRAP = listOf(
    "223.5.5.5",
    "223.6.6.6",
    "2400:3200::1",
    "2400:3200:baba::1"
  ).map { InetAddress.getByName(it) }.toCollection(ArrayList())

  // DoH.pub, bootstrapped with IPv4 addresses only.
  internal val DOH_PUB_ENDPOINT = "https://doh.pub/dns-query".toHttpUrl()
  internal val DOH_PUB_BOOTSTRAP = listOf(
    "1.12.12.12",
    "120.53.53.53"
  ).map { InetAddress.getByName(it) }.toCollection(ArrayList())

  /**
   * The bootstrap addresses let the DnsOverHttps client reach the endpoint host without resolving
   * it first; the result is wrapped so IPv4 answers come first.
   */
  internal fun createDohResolver(
    transport: OkHttpClient,
    endpoint: HttpUrl,
    bootstrapAddresses: ArrayList<InetAddress>
  ): Ipv4FirstDns {
    val dohClient = DnsOverHttps.Builder()
      .client(transport)
      .url(endpoint)
      .bootstrapDnsHosts(bootstrapAddresses)
      .build()
    return Ipv4FirstDns(dohClient)
  }
}
