package com.melrelio.app.ui.actor

import com.melrelio.app.ui.detail.MediaDetailActivity
import org.junit.After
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
import testing.MediaServers
import testing.applySettings
import java.nio.file.Files
import java.nio.file.Path
import java.util.Base64

// A cast member on a work's page opens the actor page, which lists the person's works on the user's server; a
// work opens its detail page. A catalog work's cast member, and the look-up of the person on the user's other servers
// (by TMDB id, then name), stop at a hidden string (README).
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
    fun aServerTitlesCastMemberOpensTheActorPage() {
        // the server's titles and people carry no TMDB id, as a library the server has not matched
        val library = folder.newFolder().toPath()
        Files.writeString(library.resolve("server.json"), """{"ServerName": "Attic", "Id": "attic-id", "Users": [{"Name": "alice", "Password": "wonderland"}]}""")
        val movies = Files.createDirectories(library.resolve("Movies"))
        Files.writeString(movies.resolve("library.json"), """{"Name": "Movies", "CollectionType": "movies"}""")
        // added in this order, so Home's row of the server's latest titles leads with Harbour Lights
        listOf("Salt Road (2018)" to "Tobias Hale", "Cold Quay (2020)" to "Mara Voss", "Harbour Lights (2015)" to "Tobias Hale").forEachIndexed { i, (title, person) ->
            Files.write(movies.resolve("$title.mp4"), ByteArray(16))
            Files.writeString(movies.resolve("$title.json"), """{"Name": "${title.substringBefore(" (")}", "DateCreated": "2024-0${i + 1}-01T00:00:00Z", "People": [{"Name": "$person", "Role": "Ferryman"}]}""")
        }
        val attic = MediaServer(library).also { it.start(0) }
        EmbySources.add(attic, "Attic")
        val main = AppHarness.startMain()
        MediaServers.browse(main.get(), "Attic")
        AppHarness.awaitText("Harbour Lights")
        AppHarness.click("Harbour Lights")
        val detail = AppHarness.follow<MediaDetailActivity>(main.get())
        AppHarness.awaitText("Tobias Hale")
        AppHarness.click("Tobias Hale")
        val actor = AppHarness.follow<ActorDetailActivity>(detail.get())
        AppHarness.awaitText("Salt Road")
        assertTrue(AppHarness.texts().toString(), !AppHarness.hasText("Cold Quay"))
        AppHarness.click("Salt Road")
        val work = AppHarness.follow<MediaDetailActivity>(actor.get())
        AppHarness.awaitUntil("Salt Road's own page") { work.get().binding.titleText.text.toString() == "Salt Road" }
        attic.close()
    }
}
