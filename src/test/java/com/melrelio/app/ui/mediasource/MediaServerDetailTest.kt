/*
 * Signs in to the test server, opens Settings → Media sources, waits until the summary shows one
 * server online, and taps its card by the user's name. The detail page must show the server's
 * address, version and info row. Edit connection must open the Emby form, and Delete server
 * followed by its confirmation must leave no emby source in the database.
 */
package com.melrelio.app.ui.mediasource

import app.backdrop.TabItem
import com.melrelio.app.AppGlobal
import com.melrelio.app.data.database.MediaLibraryDatabase
import com.melrelio.app.ui.mediaserver.emby.SolleTorActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.AppHarness
import testing.MediaServers

// A server's card in Settings → Media sources opens its detail page, whose rows do what they say
@RunWith(RobolectricTestRunner::class)
class MediaServerDetailTest {
    private val server = MediaServers.start()

    @After
    fun stop() = server.close()

    @Test
    fun theCardOpensTheServersDetail() {
        MediaServers.signIn("Emby", server)
        val main = AppHarness.startMain()
        main.get().showTab(TabItem.SETTINGS)
        AppHarness.settle()
        AppHarness.click("Media sources")
        val manage = AppHarness.follow<MediaSourceManageActivity>(main.get()).get()
        AppHarness.awaitText("1 server · 1 online")
        AppHarness.click("alice")
        val detail = AppHarness.follow<MediaServerDetailActivity>(manage).get()
        AppHarness.awaitText("http://127.0.0.1:${server.http.port()}")
        AppHarness.awaitText("Emby 4.8.10.0")
        AppHarness.awaitText("Server info")
        AppHarness.click("Edit connection")
        AppHarness.follow<SolleTorActivity>(detail)
        AppHarness.click("Delete server")
        // The confirmation's button is labelled Delete alone, and clickExact is used for it after
        // the Delete server row.
        AppHarness.clickExact("Delete")
        val dao = MediaLibraryDatabase.getInstance(AppGlobal.instance).playerSourceDao()
        // Polls the saved emby sources until none remain.
        AppHarness.awaitUntil("the server to be removed") { runBlocking { dao.observeBySourceId("emby").first() }.isEmpty() }
    }
}
