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
import org.junit.Assert.assertThrows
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
import java.nio.file.Path

// Job 49: signed in to Trakt from Settings, an episode played from a detail page's Play on the user's Emby server would be
// scrobbled to Trakt; it stops at a hidden string (README): the player stays at 00:00 and Trakt hears nothing
@RunWith(RobolectricTestRunner::class)
class TraktScrobbleTest {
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
    fun anEmbyEpisodeStopsAtTheHiddenTmdbPrefixes() {
        MediaServer(EmbySources.library(folder.newFolder().toPath(), "Den", "Low Tide", "900201", "The Pull", "Slack Water")).use { den ->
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
            // the work's TMDB id goes through CastMatcher.parseTmdbId, whose prefixes the code hides: the player stays at 00:00
            AppHarness.advance(3000)
            assertTrue(AppHarness.hasText("00:00 / 00:00"))
            player.pause().stop().destroy()
            AppHarness.settle()
            assertTrue(trakt.scrobbles.toString(), trakt.scrobbles.isEmpty())
        }
    }
}

// Job 49 on the user's Plex Media Server, whose items name their TMDB id among their guids: the show's page stops at a
// hidden string (README) before an episode can be played (a class of its own, so a JVM of its own: the app's Trakt client and source lists are singletons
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
    fun aPlexShowsPageStopsAtTheHiddenTmdbPrefixes() {
        PlexServer(EmbySources.library(folder.newFolder().toPath(), "Loft", "Low Tide", "900201", "The Pull")).use { pms ->
            pms.start(0)
            PlexTv(pms).use { plexTv ->
                plexTv.start(0)
                HomeTests.addPlexSource(plexTv)
                val main = signedInToTrakt(backend, trakt)
                AppHarness.click("Sources")
                AppHarness.click("Loft")
                AppHarness.click("Low Tide")
                // the show's TMDB id goes through CastMatcher.parseTmdbId, whose prefixes the code hides: its page throws on opening
                assertThrows(StringIndexOutOfBoundsException::class.java) { AppHarness.follow<MediaDetailActivity>(main.get()) }
                assertTrue(trakt.scrobbles.toString(), trakt.scrobbles.isEmpty())
            }
        }
    }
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
