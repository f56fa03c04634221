package com.melrelio.app.ui.home.favorites

import app.emby.EmbyMediaWrapper
import app.iptv.ui.ActivityLaunchFunction0
import com.melrelio.app.AppGlobal
import com.melrelio.app.service.MediaSourceService
import com.melrelio.app.ui.detail.MediaDetailActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import standin.media.MediaServer
import testing.AppHarness
import testing.HomeTests

// Job 3: the TV favourites screen, opened as the app's starter (ActivityLaunchFunction0) opens it: with no source its
// empty state; with two Emby sources, their chips and the favourite of the first, whose tap opens the title's page
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "television")
class TVFavoritesActivityTest {
    private val emby: MediaServer = HomeTests.emby()

    @After
    fun close() = emby.close()

    // the starter's screen closes, so what shows is the favourites screen's alone
    private fun open(): ActivityController<TVFavoritesActivity> {
        val main = AppHarness.startMain()
        ActivityLaunchFunction0(main.get(), 1).invoke()
        return AppHarness.follow<TVFavoritesActivity>(main.get()).also { main.pause().stop().destroy() }
    }

    @Test
    fun emptyStateThenTheFavouritesOfTheSourceOpenTheirPage() {
        val empty = open()
        AppHarness.awaitText("Your media center is empty")
        empty.pause().stop().destroy()

        HomeTests.addEmbySource(emby, "src-emby-1", "FirstEmby")
        HomeTests.addEmbySource(emby, "src-emby-2", "SecondEmby")
        HomeTests.item(emby, "The Quiet Orchard").favorite = true
        AppHarness.awaitUntil("the two sources") { MediaSourceService.getInstance(AppGlobal.instance).allSources.value.size == 2 }
        val activity = open().get()
        HomeTests.await("The Quiet Orchard")
        AppHarness.awaitText("FirstEmby")
        AppHarness.awaitText("SecondEmby")

        AppHarness.click("The Quiet Orchard")
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(MediaDetailActivity::class.java.name, intent.component!!.className)
        assertEquals("The Quiet Orchard", intent.getParcelableExtra<EmbyMediaWrapper>("extra_emby_media")!!.embyItem.name)
    }
}
