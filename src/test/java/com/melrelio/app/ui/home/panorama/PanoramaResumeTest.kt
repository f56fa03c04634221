package com.melrelio.app.ui.home.panorama

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.backend.Backend
import standin.media.MediaServer
import testing.AppHarness
import testing.HomeTests
import testing.applySettings

// On the panorama: a continue-watching entry deleted from its long-press menu, with the undo window; a class
// of its own, as after the first test of a JVM the panorama no longer redraws what a long press changes
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h3000dp")
class PanoramaResumeTest {
    private val backend: Backend = HomeTests.backend()
    private val emby: MediaServer = HomeTests.emby()

    @After
    fun close() {
        backend.close()
        emby.close()
    }

    private fun resume(name: String) = HomeTests.item(emby, name).also { emby.library.recordPosition(it, it.runTimeTicks() / 3) }

    @Test
    fun deletingAResumeEntryMarksItWatchedOnTheServerOnceTheUndoWindowPasses() {
        applySettings(backend.settings())
        HomeTests.addEmbySource(emby)
        val moons = resume("Paper Moons")
        AppHarness.startMain()
        HomeTests.await("Paper Moons")
        // undone within the window: the entry stays and the server hears nothing
        HomeTests.longPress("Paper Moons")
        HomeTests.await("Delete")
        AppHarness.click("Delete")
        HomeTests.await("Removed from Continue watching")
        assertTrue(AppHarness.hasText("Undo"))
        assertFalse(AppHarness.hasText("Paper Moons"))
        AppHarness.click("Undo")
        AppHarness.advance(5000)
        HomeTests.await("Paper Moons")
        assertFalse(emby.http.log.any { it.contains("/PlayedItems/") })

        HomeTests.longPress("Paper Moons")
        HomeTests.await("Delete")
        AppHarness.click("Delete")
        assertEquals(0, moons.playCount)
        HomeTests.awaitCondition("the played report") { moons.playCount == 1 }
        assertTrue(emby.http.log.any { it.startsWith("POST /emby/Users/") && it.contains("/PlayedItems/" + moons.id) })
        AppHarness.advance(1000)
        assertFalse(AppHarness.hasText("Paper Moons"))
    }
}
