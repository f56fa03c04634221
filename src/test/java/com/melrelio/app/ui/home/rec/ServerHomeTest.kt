package com.melrelio.app.ui.home.rec

import android.view.View
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.backdrop.TabItem
import app.emby.EmbyEpisodeWrapper
import com.melrelio.app.ui.detail.MediaDetailActivity
import com.melrelio.app.ui.mediaserver.MediaServerContentFragment
import com.melrelio.app.ui.player.PlayerActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.backend.Backend
import standin.media.MediaServer
import testing.AppHarness
import testing.HomeTests
import testing.applySettings

// A user with one Emby server opens the source pane from the panorama and picks the server; its home shows,
// with its series row, whose series opens its page and plays (the tests of a title's other sources and of its watch report start here)
@RunWith(RobolectricTestRunner::class)
class ServerHomeTest {
    private val backend: Backend = HomeTests.backend()
    private val emby: MediaServer = HomeTests.emby()

    @After
    fun close() {
        backend.close()
        emby.close()
    }

    @Test
    fun theServerPickedInThePaneShowsItsHomeAfterThePanorama() {
        applySettings(backend.settings())
        HomeTests.addEmbySource(emby)
        val main = AppHarness.startMain().get()
        HomeTests.await("Sources")
        AppHarness.click("Sources")
        HomeTests.await("ProbeEmby")
        // only the selected card (the panorama's) is described as selected
        val card = AppHarness.composeNodes().first { it.config.getOrNull(SemanticsProperties.ContentDescription)?.firstOrNull()?.startsWith("ProbeEmby") == true }
        assertEquals(listOf("ProbeEmby"), card.config[SemanticsProperties.ContentDescription])
        AppHarness.click("ProbeEmby")

        HomeTests.await("Quiet Orchard")
        val home = main.supportFragmentManager.findFragmentByTag(TabItem.HOME.tag) as HomeFragment
        assertEquals(View.VISIBLE, home.binding!!.folderPane.visibility)
        val content = home.childFragmentManager.findFragmentById(com.melrelio.app.R.id.folderPane) as MediaServerContentFragment
        assertTrue(content.requireView().width > 0 && content.requireView().height > 0)
        assertTrue(AppHarness.hasText("Movies"))
        // the series row below the movies, and its series' page, whose Play plays its episode
        content.binding!!.sectionsRecyclerView.scrollBy(0, 10_000)
        HomeTests.await("Harbor Lights")
        AppHarness.click("Harbor Lights")
        val detail = AppHarness.follow<MediaDetailActivity>(main)
        AppHarness.awaitText("Low Tide")
        AppHarness.clickId(detail.get(), com.melrelio.app.R.id.playButton)
        val player = shadowOf(detail.get()).nextStartedActivity
        assertEquals(PlayerActivity::class.java.name, player.component?.className)
        assertEquals("Low Tide", player.getParcelableExtra<EmbyEpisodeWrapper>("extra_episode")?.title)
    }
}
