package com.melrelio.app.ui.home.discover

import com.melrelio.app.ui.detail.MediaDetailActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.backend.Backend
import testing.AppHarness
import testing.applySettings
import java.nio.file.Path

// The Discover tab shows the catalog's hot carousel and recommendations; a card opens its detail page
@RunWith(RobolectricTestRunner::class)
class DiscoveryFragmentTest {
    /**
     * Each test instance has its own backend; start and stop wrap every test.
     */
    private val backend = Backend(Path.of("stubs/servers/data"), null)

    @Before
    fun start() {
        backend.start(0)
        // Applied before the test starts the main activity, so the app reads this backend from the
        // first screen.
        applySettings(backend.settings())
    }

    @After
    fun stop() = backend.close()

    @Test
    fun discoverShowsTheFeedAndACardOpensTheWork() {
        val main = AppHarness.startMain()
        AppHarness.click("Discover")
        AppHarness.awaitText("Because you watched crime dramas")
        assertTrue(AppHarness.hasText("What the water hides, it returns."))
        AppHarness.click("Because you watched crime dramas")
        val detail = AppHarness.follow<MediaDetailActivity>(main.get())
        AppHarness.awaitUntil("the work's detail") { detail.get().binding.titleText.text.toString() == "Low Tide" }
        AppHarness.awaitText("The Pull")
        assertTrue(AppHarness.hasText("Season 1"))
    }
}
