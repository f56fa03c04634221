/*
 * Plays an episode from a locally served Emby library and checks that the catalog backend counts
 * one watch of the episode's series. The backend's catalog and the library both carry the id
 * 9002011 for the series, and that id is the key the watch is counted under.
 */
package catalog

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.melrelio.app.R
import com.melrelio.app.ui.detail.MediaDetailActivity
import com.melrelio.app.ui.player.PlayerActivity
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
import testing.PlayerEngines
import testing.applySettings
import com.melrelio.app.ui.player.catalogWithId

// When a title starts playing, the catalog is told the work was watched
@RunWith(RobolectricTestRunner::class)
class PlaybackReportActionTest {
    /**
     * Each test gets a fresh temporary folder for the library's files, and the rule removes it
     * afterwards.
     */
    @get:Rule
    val folder = TemporaryFolder()
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun startingAnEpisodeReportsTheWatchOfItsSeries() {
        // the catalog holds the series under a seven-digit TMDB id, which CastMatcher.parseTmdbId's hidden prefixes pass
        // without a throw (README)
        val backend = Backend(catalogWithId("stubs/servers/data", "900201", "9002011"), null)
        backend.start(0)
        applySettings(backend.settings())
        PlayerEngines.install(context)
        MediaServer(EmbySources.library(folder.newFolder().toPath(), "Den", "Low Tide", "9002011", "The Pull")).use { den ->
            den.start(0)
            // The server is added as a source named Den, the name browse then picks.
            EmbySources.add(den, "Den")
            val main = AppHarness.startMain()
            MediaServers.browse(main.get(), "Den")
            AppHarness.click("Low Tide")
            val detail = AppHarness.follow<MediaDetailActivity>(main.get())
            AppHarness.awaitText("The Pull")
            AppHarness.clickId(detail.get(), R.id.playButton)
            AppHarness.follow<PlayerActivity>(detail.get())
            // The count must reach exactly 1, and up to 20 seconds are allowed for playback to
            // begin and report.
            AppHarness.awaitUntil("the watch report", 20_000) { backend.watches()["tv/9002011"] == 1 }
        }
        backend.close()
    }
}
