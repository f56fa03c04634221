/*
 * Checks that a media server picked in the Home tab's source pane shows its libraries and their
 * latest items. Each test instance starts a media server and closes it @After. The test signs in
 * as Emby before MainActivity starts, browses to the server by name, waits for an item title, then
 * checks for the "View all" text and a request for the user's Views.
 */
package com.melrelio.app.ui.mediaserver

import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.AppHarness
import testing.MediaServers

// A server picked in the Home tab's source pane shows its libraries and each library's latest items
@RunWith(RobolectricTestRunner::class)
class MediaServerContentFragmentTest {
    private val server = MediaServers.start()

    @After
    fun stop() = server.close()

    @Test
    fun aServerPickedInTheSourcePaneShowsItsLibraries() {
        MediaServers.signIn("Emby", server)
        val main = AppHarness.startMain()
        MediaServers.browse(main.get(), "Melrelio Test Server")
        AppHarness.awaitText("The Quiet Orchard")
        // The messages dump the screen's texts and the server's request log, so a failure shows
        // what was there.
        assertTrue(AppHarness.texts().toString(), AppHarness.hasText("View all"))
        assertTrue(server.http.log.toString(), server.http.log.any { it.startsWith("GET /emby/Users/") && it.contains("/Views") })
    }
}
