/*
 * Signs in to a media server set to answer like an older Jellyfin, browses it until an item title
 * shows, then reads the server's request log.
 */
package app.emby

import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.AppHarness
import testing.MediaServers

// On a Jellyfin before 10.9: /UserItems and /UserViews answer 404, and the rows come from the /Users/{id} paths
@RunWith(RobolectricTestRunner::class)
class JellyfinViewsFallbackTest {
    private val server = MediaServers.start().also { it.legacyJellyfin = true }

    @After
    fun stop() = server.close()

    @Test
    fun aServerWithoutUserViewsIsBrowsedThroughTheUserPath() {
        MediaServers.signIn("Jellyfin", server)
        val main = AppHarness.startMain()
        MediaServers.browse(main.get(), "Melrelio Test Server")
        AppHarness.awaitText("The Quiet Orchard")
        val log = server.http.log.toString()
        // Both requests must appear: the newer path was asked for, and the per-user Views path
        // with a hex user id was used too. The whole log is the failure message.
        assertTrue(log, log.contains("GET /UserItems/Resume?"))
        assertTrue(log, Regex("GET /Users/[0-9a-f]+/Views").containsMatchIn(log))
    }
}
