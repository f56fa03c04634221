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
import testing.PlayerEngines
import testing.applySettings
import java.nio.file.Path

// Job 49 (Emby): an episode played from a detail page's Play on the user's Emby server is reported to that server:
// the start, and one stop at the position played when the player closes, both naming the episode and the play session
@RunWith(RobolectricTestRunner::class)
class EmbyPlaybackReportTest {
    @get:Rule
    val folder = TemporaryFolder()

    @Test
    fun anEpisodePlayedFromTheDetailPageIsReportedToItsServer() {
        PlayerEngines.install(ApplicationProvider.getApplicationContext())
        val backend = Backend(Path.of("stubs/servers/data"), null)
        backend.start(0)
        applySettings(backend.settings())
        MediaServer(EmbySources.library(folder.newFolder().toPath(), "Den", "Low Tide", "900201", "The Pull", "Slack Water")).use { den ->
            den.start(0)
            EmbySources.add(den, "Den")
            val main = AppHarness.startMain()
            AppHarness.click("Discover")
            AppHarness.click("Because you watched crime dramas")
            val detail = AppHarness.follow<MediaDetailActivity>(main.get())
            AppHarness.awaitText("The Pull")
            AppHarness.clickId(detail.get(), R.id.playButton)
            AppHarness.click("Den")
            val player = AppHarness.follow<PlayerActivity>(detail.get())
            AppHarness.awaitUntil("two seconds played") { player.get().viewModel.currentPosition() >= 2.0 }
            // job 44: the controls show the played item's title
            assertTrue(AppHarness.allViews(player.get().controlsView).any { it is android.widget.TextView && it.text.toString() == "Low Tide" })
            val episode = den.library.all().first { it.name == "The Pull" }.id
            AppHarness.awaitUntil("the start report") { den.reports.any { it.kind == "start" } }
            player.pause().stop().destroy()
            AppHarness.awaitUntil("the stop report") { den.reports.any { it.kind == "stop" } }
            assertTrue(den.reports.toString(), den.reports.all { it.itemId == episode })
            assertTrue(den.reports.last().positionTicks >= 20_000_000L)
            assertEquals("stop", den.reports.last().kind)
            AppHarness.advance(2000)
            val stops = den.reports.filter { it.kind == "stop" }
            assertEquals(den.reports.toString(), listOf(den.playSessions.keys.last()), stops.map { it.playSessionId })
        }
        backend.close()
    }
}
