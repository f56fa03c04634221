package com.melrelio.app.ui.iptv

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.AppHarness

// A channel's "TV guide" shows its programmes, which the guide screen loads itself.
@RunWith(RobolectricTestRunner::class)
class IptvGuideTest {

    @Test
    fun guideScreenLoadsTheSourcesGuide() = IptvFixture().use { fx ->
        val list = fx.openChannelList()
        fx.addSource(list)
        AppHarness.longClick("News Local")
        AppHarness.click("TV guide")
        AppHarness.follow<IptvGuideActivity>(list)
        AppHarness.awaitText("ch1 hour 1", 20_000)
    }
}
