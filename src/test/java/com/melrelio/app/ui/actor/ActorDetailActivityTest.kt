package com.melrelio.app.ui.actor

import com.melrelio.app.ui.detail.MediaDetailActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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

// Job 40: a cast member on a work's page opens the actor page, which shows the person and their works on the user's
// server; a work opens its detail page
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
    fun aCastMemberOpensTheActorPage() {
        val library = EmbySources.library(folder.newFolder().toPath(), "Attic", "Cold Quay", "900777", "Fog Bell")
        val movies = Files.createDirectories(library.resolve("Movies"))
        Files.writeString(movies.resolve("library.json"), """{"Name": "Movies", "CollectionType": "movies"}""")
        Files.write(movies.resolve("Salt Road (2018).mp4"), ByteArray(16))
        Files.writeString(movies.resolve("Salt Road (2018).json"), """{"Name": "Salt Road", "People": [{"Name": "Tobias Hale", "Role": "Ferryman", "ProviderIds": {"Tmdb": "910002"}}]}""")
        val attic = MediaServer(library).also { it.start(0) }
        EmbySources.add(attic, "Attic")
        val main = AppHarness.startMain()
        AppHarness.click("Discover")
        AppHarness.awaitText("Because you watched crime dramas")
        AppHarness.click("Because you watched crime dramas")
        val detail = AppHarness.follow<MediaDetailActivity>(main.get())
        AppHarness.awaitText("Tobias Hale")
        AppHarness.click("Tobias Hale")
        val actor = AppHarness.follow<ActorDetailActivity>(detail.get())
        AppHarness.awaitText("Tobias Hale is known for quiet, watchful leading roles in crime drama.")
        assertTrue(AppHarness.hasText("Acting · Born 1979 · Cork"))
        AppHarness.awaitText("Salt Road")
        assertTrue(AppHarness.texts().toString(), !AppHarness.hasText("Cold Quay"))
        AppHarness.click("Salt Road")
        AppHarness.follow<MediaDetailActivity>(actor.get())
        AppHarness.awaitText("Salt Road")
        attic.close()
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
