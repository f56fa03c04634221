/*
 * Checks each Manage sources item by its effect on the local IPTV server or the screen. After a
 * source is added, the test changes what the playlist serves, refreshes, edits and reloads guides.
 * It counts requests in the server log to tell a new download from an earlier one.
 */
package com.melrelio.app.ui.iptv

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.AppHarness

// Manage sources' items do what they say: "Refresh channels" reads the playlist again, "Edit" opens the
// source's sheet, "Update program guides" downloads each guide.
@RunWith(RobolectricTestRunner::class)
class IptvManageTest {

    @Test
    fun eachItemDoesWhatItsLabelSays() = IptvFixture().use { fx ->
        val list = fx.openChannelList()
        fx.addSource(list)
        list.moreButton.performClick()
        AppHarness.click("Manage sources")
        val manage = AppHarness.follow<IptvManageActivity>(list).get()
        AppHarness.awaitText("3 channels")

        // The served playlist gains a fourth stream, so "4 channels" appears only if Refresh
        // channels reads the URL again.
        fx.channels += "Late News|News|ch3.ts"
        // The overflow button is found by its string resource's text, so the click follows the
        // current wording.
        AppHarness.click(manage.getString(com.melrelio.app.R.string.open_more))
        AppHarness.click("Refresh channels")
        AppHarness.awaitText("4 channels")

        AppHarness.click(manage.getString(com.melrelio.app.R.string.open_more))
        AppHarness.click("Edit")
        val sheet = AppHarness.follow<IptvEditActivity>(manage).get()
        // The sheet fills its fields after opening, so the test waits until the URL matches the
        // source's playlist.
        AppHarness.awaitUntil("the source's sheet") { sheet.url.text.toString() == fx.playlistUrl }
        sheet.finish()

        // Counted before the click, so only a download caused by Update program guides raises the
        // count.
        val guideLoads = fx.http.log.count { it.startsWith("GET /iptv/epg.xml") }
        AppHarness.click("Update program guides")
        AppHarness.awaitUntil("the guide to download again") { fx.http.log.count { it.startsWith("GET /iptv/epg.xml") } > guideLoads }
    }
}
