package com.melrelio.app.ui.player

import androidx.test.core.app.ApplicationProvider
import com.melrelio.app.R
import com.melrelio.app.ui.detail.MediaDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.backend.Backend
import standin.media.MediaServer
import testing.AppHarness
import testing.EmbySources
import testing.HomeTests
import testing.PlayerEngines
import testing.applySettings
import java.nio.file.Path

// Playing, and the playback report, on a series whose server names no TMDB id (parseTmdbId(null) is null): from the server's page, its detail
// page's Play plays the episode with the series' title, and the server hears one start and one stop, with the session
@RunWith(RobolectricTestRunner::class)
class EmbySeriesPlaybackReportTest {
    @get:Rule
    val folder = TemporaryFolder()

    @Test
    fun anEpisodeOfASeriesWithoutTmdbIdIsReportedToItsServer() {
        PlayerEngines.install(ApplicationProvider.getApplicationContext())
        val backend = Backend(Path.of("stubs/servers/data"), null)
        backend.start(0)
        applySettings(backend.settings())
        MediaServer(EmbySources.library(folder.newFolder().toPath(), "Den", "Low Tide", null, "The Pull", "Slack Water")).use { den ->
            den.start(0)
            EmbySources.add(den, "Den")
            val main = AppHarness.startMain()
            HomeTests.await("Sources")
            AppHarness.click("Sources")
            HomeTests.await("Den")
            AppHarness.click("Den")
            HomeTests.await("Low Tide")
            AppHarness.click("Low Tide")
            val detail = AppHarness.follow<MediaDetailActivity>(main.get())
            AppHarness.awaitText("The Pull")
            AppHarness.clickId(detail.get(), R.id.playButton)
            val player = AppHarness.follow<PlayerActivity>(detail.get())
            AppHarness.awaitUntil("two seconds played") { player.get().viewModel.currentPosition() >= 2.0 }
            // the controls show the played item's title
            assertTrue(AppHarness.allViews(player.get().controlsView).any { it is android.widget.TextView && it.text.toString() == "Low Tide" })
            val episode = den.library.all().first { it.name == "The Pull" }.id
            AppHarness.awaitUntil("the start report") { den.reports.any { it.kind == "start" } }
            player.pause().stop().destroy()
            AppHarness.awaitUntil("the stop report") { den.reports.any { it.kind == "stop" } }
            assertTrue(den.reports.toString(), den.reports.all { it.itemId == episode })
            assertTrue(den.reports.last().positionTicks >= 20_000_000L)
            // one stop, with the play session
            AppHarness.advance(2000)
            val stops = den.reports.filter { it.kind == "stop" }
            assertEquals(den.reports.toString(), listOf(den.playSessions.keys.last()), stops.map { it.playSessionId })
        }
        backend.close()
    }
}
