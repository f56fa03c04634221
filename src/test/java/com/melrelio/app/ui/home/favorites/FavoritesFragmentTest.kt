package com.melrelio.app.ui.home.favorites

import android.view.View
import app.emby.EmbyMediaWrapper
import com.melrelio.app.ui.detail.MediaDetailActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.backend.Backend
import standin.media.MediaServer
import testing.AppHarness
import testing.HomeTests
import testing.applySettings

// The favourites a user keeps on an Emby server, opened from the panorama's favourites button
@RunWith(RobolectricTestRunner::class)
class FavoritesFragmentTest {
    private val backend: Backend = HomeTests.backend()
    private val emby: MediaServer = HomeTests.emby()

    @After
    fun close() {
        backend.close()
        emby.close()
    }

    /**
     * Settings are applied before the main activity starts, so its first load uses this backend.
     */
    private fun openFavorites(): FavoritesActivity {
        applySettings(backend.settings())
        val main = AppHarness.startMain().get()
        HomeTests.await("Favorites")
        AppHarness.click("Favorites")
        return AppHarness.follow<FavoritesActivity>(main).get()
    }

    /**
     * first() throws if the activity has no FavoritesFragment attached.
     */
    private fun fragment(activity: FavoritesActivity) =
        activity.supportFragmentManager.fragments.filterIsInstance<FavoritesFragment>().first()

    @Test
    fun theServersFavouritesShowAndOneOpensItsDetail() {
        HomeTests.addEmbySource(emby)
        // Set on the server before the screen opens, so its first load already sees the favourite.
        HomeTests.item(emby, "The Quiet Orchard").favorite = true
        val activity = openFavorites()
        HomeTests.await("The Quiet Orchard")
        val favorites = fragment(activity)
        assertEquals(1, favorites.mediaAdapter.itemCount)
        // one source: no picker
        assertEquals(View.GONE, favorites.binding.sourceContainer.visibility)

        AppHarness.click("The Quiet Orchard")
        // Robolectric records the detail Intent without launching it; its extra wraps the tapped
        // Emby item.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(MediaDetailActivity::class.java.name, intent.component!!.className)
        assertEquals("The Quiet Orchard", intent.getParcelableExtra<EmbyMediaWrapper>("extra_emby_media")!!.embyItem.name)
    }
}
