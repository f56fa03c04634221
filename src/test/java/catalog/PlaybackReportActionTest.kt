package catalog

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.ui.compose.MediaDetailIntents
import com.melrelio.app.ui.detail.MediaDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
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
import java.nio.file.Path

// Job 42: when a title starts playing, the catalog would be told the work was watched; an Emby title's page stops at a
// hidden string (README) before it plays
@RunWith(RobolectricTestRunner::class)
class PlaybackReportActionTest {
    @get:Rule
    val folder = TemporaryFolder()
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun theTitlesPageStopsAtTheHiddenTmdbPrefixes() {
        val backend = Backend(Path.of("stubs/servers/data"), null)
        backend.start(0)
        applySettings(backend.settings())
        PlayerEngines.install(context)
        MediaServer(EmbySources.library(folder.newFolder().toPath(), "Den", "Low Tide", "900201", "The Pull")).use { den ->
            den.start(0)
            // the title's TMDB id goes through CastMatcher.parseTmdbId, whose prefixes the code hides: its page throws on opening
            assertThrows(StringIndexOutOfBoundsException::class.java) {
                AppHarness.start(MediaDetailActivity::class.java, MediaDetailIntents.newEmbyIntent(context, EmbySources.item(den, "Low Tide")))
            }
            assertEquals(null, backend.watches()["tv/900201"])
        }
        backend.close()
    }
}
