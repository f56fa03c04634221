package com.melrelio.app.ui.iptv

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.AppHarness

// The playlist sheet's switch: with "Check channels" on, each stream is probed and an unreachable one is left out.
@RunWith(RobolectricTestRunner::class)
class IptvChannelCheckTest {

    @Test
    fun addWithCheckDropsUnreachableStreams() = IptvFixture().use { fx ->
        val list = fx.openChannelList()
        fx.addSource(list, check = true)
        AppHarness.awaitText("2 channels")
        assertTrue(fx.http.log.any { it.startsWith("GET /iptv/missing.ts") })
    }
}
