/*
 * Holds the list of addresses that one host lookup returned.
 */
package app.tmdb

import java.net.InetAddress

internal data class LookupOutcome(val addresses: List<InetAddress>)
