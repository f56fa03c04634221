package com.melrelio.app.ui.actor

import com.melrelio.app.ui.detail.MediaDetailActivity
import org.junit.After
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.backend.Backend
import standin.media.MediaServer
import testing.AppHarness
import testing.EmbySources
import testing.applySettings
import java.nio.file.Files
import java.nio.file.Path
import java.util.Base64

// Job 40: a cast member on a work's page would open the actor page; the tap stops at a hidden string (README)
@RunWith(RobolectricTestRunner::class)
class ActorDetailActivityTest {
    @get:Rule
    val folder = TemporaryFolder()
    private val backend = Backend(Path.of("stubs/servers/data"), Base64.getEncoder().encodeToString(ByteArray(32) { it.toByte() }))

    @Before
    fun start() {
        backend.start(0)
        applySettings(backend.settings())
    }

    @After
    fun stop() = backend.close()

    @Test
    fun aCastMemberTapStopsAtTheHiddenTmdbPrefixes() {
        val main = AppHarness.startMain()
        AppHarness.click("Discover")
        AppHarness.awaitText("Because you watched crime dramas")
        AppHarness.click("Because you watched crime dramas")
        AppHarness.follow<MediaDetailActivity>(main.get())
        AppHarness.awaitText("Tobias Hale")
        // the person's TMDB id goes through CastMatcher.parseTmdbId, whose prefixes the code hides: the tap throws
        assertThrows(StringIndexOutOfBoundsException::class.java) { AppHarness.click("Tobias Hale") }
    }
}
