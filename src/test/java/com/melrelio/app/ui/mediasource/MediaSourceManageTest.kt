package com.melrelio.app.ui.mediasource

import app.backdrop.TabItem
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.AppHarness
import testing.MediaServers

// Settings → Media sources lists the saved servers, probed: online, with what each holds
@RunWith(RobolectricTestRunner::class)
class MediaSourceManageTest {
    private val server = MediaServers.start()

    @After
    fun stop() = server.close()

    @Test
    fun aSavedServerShowsOnlineWithItsCounts() {
        MediaServers.signIn("Emby", server)
        val main = AppHarness.startMain()
        main.get().showTab(TabItem.SETTINGS)
        AppHarness.settle()
        AppHarness.click("Media sources")
        AppHarness.follow<MediaSourceManageActivity>(main.get())
        AppHarness.awaitText("1 server · 1 online")
        AppHarness.awaitText("1 series")
    }
}
