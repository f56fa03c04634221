/*
 * Pairs a resolver's label, recorded as the lookup source, with its DNS.
 */
package app.tmdb

internal data class NamedDnsResolver(
  internal val name: String,
  @JvmField val dns: Ipv4FirstDns
)
