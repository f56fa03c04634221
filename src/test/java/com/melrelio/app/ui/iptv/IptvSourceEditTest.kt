package com.melrelio.app.ui.iptv

import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.AppHarness

// A playlist added from the sheet is saved with its channels (with "Check channels" off no stream is
// probed); editing the source from Manage renames it and keeps its channels.
@RunWith(RobolectricTestRunner::class)
class IptvSourceEditTest {

    @Test
    fun addThenEditKeepsTheChannels() = IptvFixture().use { fx ->
        val list = fx.openChannelList()
        fx.addSource(list, check = false)
        AppHarness.awaitText("3 channels")
        assertFalse(fx.http.log.any { it.contains(".ts") })

        list.moreButton.performClick()
        AppHarness.click("Manage sources")
        val manage = AppHarness.follow<IptvManageActivity>(list).get()
        AppHarness.awaitText("Local IPTV")
        AppHarness.click("Local IPTV")
        val sheet = AppHarness.follow<IptvEditActivity>(manage).get()
        AppHarness.awaitUntil("the form to fill") { sheet.url.text.toString() == fx.playlistUrl }
        sheet.name.setText("Renamed IPTV")
        sheet.submit.performClick()
        AppHarness.awaitUntil("the sheet to close", 20_000) { sheet.isFinishing }
        AppHarness.awaitUntil("the renamed source with its channels") {
            AppHarness.hasText("Renamed IPTV") && AppHarness.hasText("3 channels")
        }
    }
}
