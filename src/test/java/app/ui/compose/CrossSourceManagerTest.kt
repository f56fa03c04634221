package app.ui.compose

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.emby.EmbyEpisodeWrapper
import app.emby.EmbyMediaWrapper
import com.melrelio.app.R
import com.melrelio.app.ui.detail.MediaDetailActivity
import com.melrelio.app.ui.player.PlayerActivity
import org.junit.Assert.assertEquals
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

// Job 39: a title's detail page, reached from Home's source pane, offers the same episode from the user's other sources, and plays it from the one picked
@RunWith(RobolectricTestRunner::class)
class CrossSourceManagerTest {
    @get:Rule
    val folder = TemporaryFolder()
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun anEpisodePlaysFromAnotherServerThatHoldsTheSameTitle() {
        val den = MediaServer(EmbySources.library(folder.newFolder().toPath(), "Den", "Low Tide", "900201", "The Pull", "Slack Water"))
        val loft = MediaServer(EmbySources.library(folder.newFolder().toPath(), "Loft", "Low Tide", "900201", "The Pull"))
        den.use {
            loft.use {
                den.start(0)
                val loftPort = loft.start(0)
                EmbySources.add(den, "Den")
                EmbySources.add(loft, "Loft")
                val main = AppHarness.startMain()
                MediaServers.browse(main.get(), "Den")
                AppHarness.awaitUntil("the server list to close") { !AppHarness.hasText("Loft") }
                AppHarness.click("Low Tide")
                val detail = AppHarness.follow<MediaDetailActivity>(main.get())
                AppHarness.awaitText("Loft")
                AppHarness.click("Loft")
                AppHarness.clickId(detail.get(), R.id.playButton)
                val started = shadowOf(detail.get()).nextStartedActivity
                assertEquals(PlayerActivity::class.java.name, started.component?.className)
                assertEquals(loftPort.toString(), started.getParcelableExtra<EmbyMediaWrapper>("extra_media")?.connectConfig?.port)
                assertEquals("The Pull", started.getParcelableExtra<EmbyEpisodeWrapper>("extra_episode")?.title)
            }
        }
    }
}
