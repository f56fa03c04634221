package com.melrelio.app.ui.home.favorites

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testing.AppHarness

// The TV favourites screen (no route reaches it in this version) shows its empty state
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "television")
class TVFavoritesActivityTest {

    @Test
    fun emptyFavouritesShowTheEmptyState() {
        AppHarness.start(TVFavoritesActivity::class.java)
        AppHarness.awaitText("Your media center is empty")
    }
}
