package com.melrelio.app.ui.home.favorites

import app.emby.EmbyMediaWrapper
import app.iptv.ui.ActivityLaunchFunction0
import com.melrelio.app.ui.detail.MediaDetailActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import standin.media.MediaServer
import testing.AppHarness
import testing.HomeTests

// Once the TV home shows [homeShows], the favourites screen; the starter's screen closes, so what shows is the favourites
// screen's alone
private fun openFavorites(homeShows: String): ActivityController<TVFavoritesActivity> {
    val main = AppHarness.startMain()
    AppHarness.awaitText(homeShows)
    ActivityLaunchFunction0(main.get(), 1).invoke()
    return AppHarness.follow<TVFavoritesActivity>(main.get()).also { main.pause().stop().destroy() }
}

// The TV favourites screen, opened for the first time as the app's starter (ActivityLaunchFunction0) opens it, with
// two Emby servers saved as sources: their chips and the first's favourite; the second chip's tap shows its favourite in
// place of the first's, whose tap opens the title's page
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "television")
class TVFavoritesActivityTest {
    private val first: MediaServer = HomeTests.emby()
    private val second: MediaServer = HomeTests.emby()

    @After
    fun close() {
        first.close()
        second.close()
    }

    @Test
    fun theFirstOpeningListsTheSavedSourcesAndEachChipItsFavourites() {
        HomeTests.addEmbySource(first, "src-emby-1", "FirstEmby")
        HomeTests.addEmbySource(second, "src-emby-2", "SecondEmby")
        HomeTests.item(first, "The Quiet Orchard").favorite = true
        HomeTests.item(second, "Night Train").favorite = true
        val activity = openFavorites("SecondEmby").get()
        HomeTests.await("The Quiet Orchard")
        AppHarness.awaitText("FirstEmby")

        AppHarness.click("SecondEmby")
        HomeTests.await("Night Train")
        assertFalse(AppHarness.hasText("The Quiet Orchard"))
        AppHarness.click("Night Train")
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(MediaDetailActivity::class.java.name, intent.component!!.className)
        assertEquals("Night Train", intent.getParcelableExtra<EmbyMediaWrapper>("extra_emby_media")!!.embyItem.name)
    }
}

// With no source, the empty state (a class of its own: the screen's services outlive a test)
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "television")
class TVFavoritesEmptyStateTest {
    @Test
    fun withNoSourceTheScreenSaysTheMediaCenterIsEmpty() {
        openFavorites("Add a source")
        AppHarness.awaitText("Your media center is empty")
    }
}
