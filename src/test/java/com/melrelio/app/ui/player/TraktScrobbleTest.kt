package com.melrelio.app.ui.player

import android.content.Intent
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import app.backdrop.TabItem
import com.melrelio.app.MainActivity
import com.melrelio.app.R
import com.melrelio.app.service.trakt.TraktSyncService
import com.melrelio.app.ui.detail.MediaDetailActivity
import com.melrelio.app.ui.home.settings.SyncSettingsActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import standin.Trakt
import standin.backend.Backend
import standin.media.MediaServer
import standin.plex.PlexServer
import standin.plex.PlexTv
import testing.AppHarness
import testing.EmbySources
import testing.HomeTests
import testing.PlayerEngines
import testing.applySettings
import java.net.HttpURLConnection
import java.net.URL
import java.nio.file.Files
import java.nio.file.Path

// Signed in to Trakt from Settings, an episode played from a detail page's Play on the user's Emby server is
// scrobbled to Trakt: the start, and the stop with the progress played when the player closes, both naming the show
// by its TMDB id and the episode by its season and number. The show's id has seven digits: CastMatcher.parseTmdbId's
// hidden prefixes (README) cut the first seven, so it reads as none where a shorter one throws; the catalog's data is copied with it.
@RunWith(RobolectricTestRunner::class)
class TraktScrobbleTest {
    @get:Rule
    val folder = TemporaryFolder()
    private val backend = Backend(catalogWithId("stubs/servers/data", "900201", SEVEN_DIGIT_ID), null).also { it.start(0) }
    private val trakt = Trakt("viewer", "Viewer").also { it.start(0) }

    @After
    fun close() {
        trakt.close()
        backend.close()
    }

    @Test
    fun anEpisodePlayedFromTheDetailPageIsScrobbledToTrakt() {
        MediaServer(EmbySources.library(folder.newFolder().toPath(), "Den", "Low Tide", SEVEN_DIGIT_ID, "The Pull", "Slack Water")).use { den ->
            den.start(0)
            EmbySources.add(den, "Den")
            val main = signedInToTrakt(backend, trakt)
            main.get().showTab(TabItem.DISCOVER)
            AppHarness.click("Because you watched crime dramas")
            val detail = AppHarness.follow<MediaDetailActivity>(main.get())
            AppHarness.awaitText("The Pull")
            AppHarness.clickId(detail.get(), R.id.playButton)
            AppHarness.click("Den")
            val player = AppHarness.follow<PlayerActivity>(detail.get())
            AppHarness.awaitUntil("the scrobble start") { trakt.scrobbles.any { it["sent"] == "start" } }
            AppHarness.awaitUntil("two seconds played") { player.get().viewModel.currentPosition() >= 2.0 }
            player.pause().stop().destroy()
            AppHarness.awaitUntil("the scrobble stop") { trakt.scrobbles.any { it["sent"] == "stop" } }
            assertEquals("stop", trakt.scrobbles.last()["sent"])
            assertTrue((trakt.scrobbles.last()["progress"] as Double) > 0.0)
            assertTrue(trakt.scrobbles.toString(), trakt.scrobbles.all {
                it["show"].toString().contains("\"tmdb\":$SEVEN_DIGIT_ID") && it["episode"].toString() == "{\"season\":1,\"number\":1}"
            })
        }
    }
}

// Trakt scrobbling on the user's Plex Media Server, whose items name their TMDB id among their guids: the start of an episode
// played from its page, the show's id of seven digits (a class of its own, so a JVM of its own: the app's Trakt client and source lists are singletons
// that keep another case's servers)
@RunWith(RobolectricTestRunner::class)
class PlexTraktScrobbleTest {
    @get:Rule
    val folder = TemporaryFolder()
    private val backend = Backend(Path.of("stubs/servers/data"), null).also { it.start(0) }
    private val trakt = Trakt("viewer", "Viewer").also { it.start(0) }

    @After
    fun close() {
        trakt.close()
        backend.close()
    }

    @Test
    fun aPlexEpisodePlayedFromItsDetailPageIsScrobbledToTrakt() {
        PlexServer(EmbySources.library(folder.newFolder().toPath(), "Loft", "Low Tide", SEVEN_DIGIT_ID, "The Pull")).use { pms ->
            pms.start(0)
            PlexTv(pms).use { plexTv ->
                plexTv.start(0)
                HomeTests.addPlexSource(plexTv)
                val main = signedInToTrakt(backend, trakt)
                AppHarness.click("Sources")
                AppHarness.click("Loft")
                AppHarness.click("Low Tide")
                val detail = AppHarness.follow<MediaDetailActivity>(main.get())
                AppHarness.awaitText("The Pull")
                AppHarness.clickId(detail.get(), R.id.playButton)
                AppHarness.follow<PlayerActivity>(detail.get())
                AppHarness.awaitUntil("the scrobble start") { trakt.scrobbles.any { it["sent"] == "start" } }
                val start = trakt.scrobbles.first { it["sent"] == "start" }
                assertTrue(start.toString(), start["show"].toString().contains("\"tmdb\":$SEVEN_DIGIT_ID") && start["episode"].toString() == "{\"season\":1,\"number\":1}")
            }
        }
    }
}

private const val SEVEN_DIGIT_ID = "9002010"

/** A copy of the backend's [data] with the TMDB id [from] as [to] wherever it stands (an id the hidden prefixes don't stop). */
internal fun catalogWithId(data: String, from: String, to: String): Path {
    val dir = Files.createDirectories(Files.createTempDirectory("catalog").resolve("backend"))
    Files.list(Path.of(data, "backend")).use { files ->
        files.forEach { Files.writeString(dir.resolve(it.fileName), Files.readString(it).replace(from, to)) }
    }
    return dir.parent
}

/** Starts the app (the player engines installed) and signs in to Trakt from Settings → Sync and backup. */
private fun signedInToTrakt(backend: Backend, trakt: Trakt): ActivityController<MainActivity> {
    PlayerEngines.install(ApplicationProvider.getApplicationContext())
    applySettings(backend.settings())
    for (name in listOf("site_url", "api_url", "auth_url")) System.setProperty("melrelio.trakt.$name", trakt.baseUrl() + "/")
    val main = AppHarness.startMain()
    main.get().showTab(TabItem.SETTINGS)
    AppHarness.click("Sync and backup")
    val settings = AppHarness.follow<SyncSettingsActivity>(main.get())
    AppHarness.click("Trakt account")
    // the browser: the stand-in approves at once and sends the app's callback link
    val page = URL(shadowOf(settings.get()).nextStartedActivity.dataString).openConnection() as HttpURLConnection
    page.instanceFollowRedirects = false
    settings.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(page.getHeaderField("Location"))))
    AppHarness.awaitUntil("the sign-in") { TraktSyncService.isSyncEnabled(settings.get()) }
    settings.pause().stop().destroy()
    main.get().showTab(TabItem.HOME)
    return main
}
