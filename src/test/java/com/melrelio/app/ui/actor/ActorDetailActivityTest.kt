package com.melrelio.app.ui.actor

import com.melrelio.app.ui.detail.MediaDetailActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.backend.Backend
import testing.AppHarness
import testing.applySettings
import java.nio.file.Path
import java.util.Base64

// Job 40: a cast member on a work's page opens the actor page, which shows the person and their works
@RunWith(RobolectricTestRunner::class)
class ActorDetailActivityTest {
    private val backend = Backend(Path.of("stubs/servers/data"), Base64.getEncoder().encodeToString(ByteArray(32) { it.toByte() }))

    @Before
    fun start() {
        backend.start(0)
        applySettings(backend.settings())
    }

    @After
    fun stop() = backend.close()

    @Test
    fun aCastMemberOpensTheActorPage() {
        val main = AppHarness.startMain()
        AppHarness.click("Discover")
        AppHarness.awaitText("Because you watched crime dramas")
        AppHarness.click("Because you watched crime dramas")
        val detail = AppHarness.follow<MediaDetailActivity>(main.get())
        AppHarness.awaitText("Tobias Hale")
        AppHarness.click("Tobias Hale")
        AppHarness.follow<ActorDetailActivity>(detail.get())
        AppHarness.awaitText("Tobias Hale is known for quiet, watchful leading roles in crime drama.")
        assertTrue(AppHarness.hasText("Acting · Born 1979 · Cork"))
    }

    @Test
    fun parseTmdbIdTakesPlainAndPrefixedIdsAndRejectsTheRest() {
        assertEquals("6384", CastMatcher.parseTmdbId("6384"))
        assertEquals("123456789", CastMatcher.parseTmdbId("123456789"))
        assertEquals("6384", CastMatcher.parseTmdbId("tmdb://6384"))
        assertEquals("6384", CastMatcher.parseTmdbId("TMDB:6384"))
        assertEquals("6384", CastMatcher.parseTmdbId("themoviedb://6384?lang=en"))
        assertEquals("603", CastMatcher.parseTmdbId("com.plexapp.agents.themoviedb://603/1/2"))
        assertNull(CastMatcher.parseTmdbId("imdb://tt0133093"))
        assertNull(CastMatcher.parseTmdbId("0"))
        assertNull(CastMatcher.parseTmdbId(" "))
    }
}
