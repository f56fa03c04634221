package com.melrelio.app.ui.iptv

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.AppHarness

// The channel list shows a source's channels; "Refresh all sources" reads the playlist again from its URL.
@RunWith(RobolectricTestRunner::class)
class IptvChannelListTest {

    @Test
    fun refreshAllReadsEachSourceFromItsPlaylistUrl() = IptvFixture().use { fx ->
        val list = fx.openChannelList()
        AppHarness.awaitText("No IPTV sources yet")
        fx.addSource(list)
        AppHarness.awaitText("3 channels")

        fx.channels += "Late News|News|ch3.ts"
        list.moreButton.performClick()
        AppHarness.click("Refresh all sources")
        // a refresh probes the streams: the dead one drops out, the new one comes in
        AppHarness.awaitText("Late News")
        assertTrue(!AppHarness.hasText("Dead Channel"))
        assertTrue(fx.http.log.count { it.startsWith("GET /iptv/list.m3u") } >= 2)
        assertTrue(!list.retryButton.isShown)
    }
}
