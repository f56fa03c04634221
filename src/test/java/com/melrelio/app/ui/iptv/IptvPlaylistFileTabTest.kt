package com.melrelio.app.ui.iptv

import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.AppHarness

// The add sheet's URL|File toggle: the tapped tab reaches the sheet (SegmentedTabBar hands it on through
// NotifyIndexAction), File swaps the URL field for the local-file row and URL swaps it back.
@RunWith(RobolectricTestRunner::class)
class IptvPlaylistFileTabTest {

    @Test
    fun fileTabSwitchesTheSheetToALocalFile() = IptvFixture().use { fx ->
        val list = fx.openChannelList()
        AppHarness.click("Add a source")
        val sheet = AppHarness.follow<IptvEditActivity>(list).get()
        assertEquals(View.VISIBLE, sheet.url.visibility)

        AppHarness.clickExact("File")
        assertTrue(sheet.fileMode)
        assertEquals(View.GONE, sheet.url.visibility)
        AppHarness.awaitText("Choose file")

        AppHarness.clickExact("URL")
        assertFalse(sheet.fileMode)
        assertEquals(View.VISIBLE, sheet.url.visibility)
    }
}
