/*
 * Signs in to a server and closes it before the main screen starts, so browsing its library meets
 * a network failure. The test waits for the error layout and its text, then restarts the server
 * and checks that the retry button loads the library.
 */
package com.melrelio.app.ui.mediaserver

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.AppHarness
import testing.MediaServers

// When the server can't be reached: the content shows the error, with a retry that loads it once it is back
@RunWith(RobolectricTestRunner::class)
class MediaServerErrorStateTest {
    @Test
    fun anUnreachableServerShowsTheErrorAndRetryLoadsIt() {
        val server = MediaServers.start()
        // The port is kept so the server restarts at the address that was saved at sign-in.
        val port = server.http.port()
        MediaServers.signIn("Emby", server)
        server.close()
        val main = AppHarness.startMain()
        MediaServers.browse(main.get(), "Melrelio Test Server")
        AppHarness.awaitUntil("the error block") {
            AppHarness.windowRoots().flatMap { AppHarness.allViews(it) }.any { it.id == com.melrelio.app.R.id.errorLayout && it.isShown }
        }
        AppHarness.awaitText("Network error")
        server.start(port)
        try {
            AppHarness.clickId(main.get(), com.melrelio.app.R.id.retryButton)
            AppHarness.awaitText("The Quiet Orchard")
        } finally {
            server.close()
        }
    }
}
