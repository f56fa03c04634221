package app.ui.compose

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.emby.EmbyEpisodeWrapper
import app.emby.EmbyMediaWrapper
import com.melrelio.app.R
import com.melrelio.app.ui.detail.MediaDetailActivity
import com.melrelio.app.ui.player.PlayerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.media.MediaServer
import testing.AppHarness
import testing.EmbySources
import testing.MediaServers

// Job 39: a title's detail page would offer the same episode from the user's other sources; it stops at a hidden string (README)
@RunWith(RobolectricTestRunner::class)
class CrossSourceManagerTest {
    @get:Rule
    val folder = TemporaryFolder()
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun theTitlesPageStopsAtTheHiddenTmdbPrefixes() {
        val den = MediaServer(EmbySources.library(folder.newFolder().toPath(), "Den", "Low Tide", "900201", "The Pull", "Slack Water"))
        val loft = MediaServer(EmbySources.library(folder.newFolder().toPath(), "Loft", "Low Tide", "900201", "The Pull"))
        den.use {
            loft.use {
                den.start(0)
                loft.start(0)
                EmbySources.add(den, "Den")
                EmbySources.add(loft, "Loft")
                // the title's TMDB id goes through CastMatcher.parseTmdbId, whose prefixes the code hides: its page throws on opening
                assertThrows(StringIndexOutOfBoundsException::class.java) {
                    AppHarness.start(MediaDetailActivity::class.java, MediaDetailIntents.newEmbyIntent(context, EmbySources.item(den, "Low Tide")))
                }
            }
        }
    }
}
