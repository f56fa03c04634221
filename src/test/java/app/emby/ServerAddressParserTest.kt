/*
 * Checks ServerAddressParser.parseServerAddress on what a user types into the scheme, host and
 * port fields.
 */
package app.emby

import org.junit.Assert.assertEquals
import org.junit.Test

// Adding an Emby/Jellyfin server normalises what the user typed through ServerAddressParser
class ServerAddressParserTest {

    private fun parse(scheme: String, host: String, port: String) =
        ServerAddressParser.parseServerAddress(scheme, host, port)

    @Test
    fun aFullAddressInTheHostFieldGivesItsSchemeHostAndPort() {
        // A scheme and port written inside the host field win over the separate fields, and
        // spaces, letter case and the path are dropped.
        assertEquals(NormalizedConnectionInput("https", "media.lan", "8920"), parse("http", " HTTPS://media.lan:8920/web/ ", "8096"))
    }

    @Test
    fun aBareHostKeepsTheTypedPortAndABlankSchemeIsHttp() {
        assertEquals(NormalizedConnectionInput("http", "media.lan", "8096"), parse(" ", "media.lan", " 8096 "))
        // A port written after the host likewise replaces the typed one.
        assertEquals(NormalizedConnectionInput("http", "media.lan", "9000"), parse("", "media.lan:9000", "8096"))
    }
}
