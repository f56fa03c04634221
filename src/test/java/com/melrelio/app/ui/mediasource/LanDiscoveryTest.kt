/*
 * Starts a media server and a discovery responder for it, then passes the responder's port to the
 * app through the melrelio.discovery.port system property. Opening Media sources with no saved
 * source must show the server's loopback address. The responder must have been asked about both
 * Emby and Jellyfin servers. Tapping Add then opens the sign-in form with the host and port filled
 * in.
 */
package com.melrelio.app.ui.mediasource

import app.backdrop.TabItem
import com.melrelio.app.ui.mediaserver.emby.SolleTorActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.media.Discovery
import testing.AppHarness
import testing.MediaServers

// With no source yet, Settings → Media sources looks for servers on the LAN, asking 127.0.0.1 alone
// (melrelio.discovery.port), and a server found fills the sign-in form
@RunWith(RobolectricTestRunner::class)
class LanDiscoveryTest {
    private val server = MediaServers.start()
    private val responder = Discovery(server)

    @After
    fun stop() {
        responder.close()
        server.close()
    }

    @Test
    fun aServerFoundOnLoopbackPrefillsTheSignInForm() {
        // The property is set before startMain so it is already in place when discovery runs.
        System.setProperty("melrelio.discovery.port", responder.start(0).toString())
        val main = AppHarness.startMain()
        main.get().showTab(TabItem.SETTINGS)
        AppHarness.settle()
        AppHarness.click("Media sources")
        val manage = AppHarness.follow<MediaSourceManageActivity>(main.get()).get()
        AppHarness.awaitText("127.0.0.1:${server.http.port()}", 15_000)
        assertTrue(responder.questions.toString(), responder.questions.containsAll(listOf("who is EmbyServer?", "who is JellyfinServer?")))

        AppHarness.clickExact("Add")
        val form = AppHarness.follow<SolleTorActivity>(manage).get()
        assertEquals("127.0.0.1", form.binding.hostInput.text.toString())
        assertEquals(server.http.port().toString(), form.binding.portInput.text.toString())
    }
}
