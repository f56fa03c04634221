/*
 * Checks that deleting a Plex continue-watching entry marks it watched on the server. Each test
 * instance starts the backend, a Plex Media Server on the files under
 * stubs/servers/data/mediaserver, and a plex.tv service in front of it, all on free ports, and
 * close shuts them down. The test records a partial position so the title shows under continue
 * watching, then deletes it from the long-press menu. It then checks that the server's play count
 * moves from 0 to 1 and that a scrobble request was logged.
 */
package com.melrelio.app.ui.home.panorama

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.backend.Backend
import standin.plex.PlexServer
import standin.plex.PlexTv
import testing.AppHarness
import testing.HomeTests
import testing.applySettings
import java.nio.file.Path

// On the panorama with a Plex account: a deleted continue-watching entry is scrobbled (marked watched) on
// the Plex Media Server once the undo window passes
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h3000dp")
class PlexPanoramaResumeTest {
    private val backend: Backend = HomeTests.backend()
    private val pms = PlexServer(Path.of("stubs/servers/data/mediaserver")).also { it.start(0) }
    private val plexTv = PlexTv(pms).also { it.start(0) }

    @After
    fun close() {
        backend.close()
        plexTv.close()
        pms.close()
    }

    @Test
    fun aDeletedEntryIsScrobbledOnTheServer() {
        applySettings(backend.settings())
        HomeTests.addPlexSource(plexTv)
        val moons = pms.library.all().first { it.name == "Paper Moons" }
        // A position of a third of the runtime makes the item partly watched; for example, 3,000
        // ticks of runtime record 1,000.
        pms.library.recordPosition(moons, moons.runTimeTicks() / 3)
        AppHarness.startMain()
        HomeTests.await("Paper Moons")
        HomeTests.longPress("Paper Moons")
        HomeTests.await("Delete")
        AppHarness.click("Delete")
        // Still 0 right after Delete, since the scrobble waits for the undo window to pass.
        assertEquals(0, moons.playCount)
        HomeTests.awaitCondition("the scrobble") { moons.playCount == 1 }
        assertTrue(pms.http.log.any { it.startsWith("GET /:/scrobble") })
    }
}
