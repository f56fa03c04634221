package com.melrelio.app.ui.home.favorites

import android.view.View
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.backend.Backend
import standin.media.MediaServer
import testing.AppHarness
import testing.HomeTests
import testing.applySettings

// The favourites with two Emby sources: the source picker shows and marks the source chosen (a class of its own: the
// saved sources are read through a static service)
@RunWith(RobolectricTestRunner::class)
class FavoritesSourcePickerTest {
    private val backend: Backend = HomeTests.backend()
    private val emby: MediaServer = HomeTests.emby()

    @After
    fun close() {
        backend.close()
        emby.close()
    }

    private fun openFavorites(): FavoritesActivity {
        applySettings(backend.settings())
        val main = AppHarness.startMain().get()
        HomeTests.await("Favorites")
        AppHarness.click("Favorites")
        return AppHarness.follow<FavoritesActivity>(main).get()
    }

    private fun fragment(activity: FavoritesActivity) =
        activity.supportFragmentManager.fragments.filterIsInstance<FavoritesFragment>().first()

    @Test
    fun withTwoSourcesThePickerShowsAndMarksTheOneChosen() {
        // Two ids on one server, so whichever source is chosen lists the same favourite.
        HomeTests.addEmbySource(emby, "src-emby-1", "FirstEmby")
        HomeTests.addEmbySource(emby, "src-emby-2", "SecondEmby")
        HomeTests.item(emby, "Paper Moons").favorite = true
        val activity = openFavorites()
        HomeTests.await("Paper Moons")
        val favorites = fragment(activity)
        assertEquals(View.VISIBLE, favorites.binding.sourceContainer.visibility)
        // Before any tap, the adapter marks the source the view model holds as selected.
        assertEquals(favorites.viewModel.selectedSource.value, favorites.mediaSourceAdapter.selected)
        AppHarness.click("SecondEmby")
        // Read right after the click, with no wait, so the adapter's selection changes within the
        // tap itself.
        assertEquals("src-emby-2", favorites.mediaSourceAdapter.selected!!.id)
        // The view model must follow the adapter to the second source.
        assertTrue(favorites.viewModel.selectedSource.value!!.id == "src-emby-2")
    }
}
