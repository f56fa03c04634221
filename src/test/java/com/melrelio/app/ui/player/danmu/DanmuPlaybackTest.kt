package com.melrelio.app.ui.player.danmu

import android.content.Context
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import app.model.PlayerSource
import com.google.gson.Gson
import com.melrelio.app.data.model.WebdavFileWrapper
import com.melrelio.app.service.webdav.WebdavConnectConfig
import com.melrelio.app.ui.home.settings.SlowLink
import com.melrelio.app.ui.player.PlayerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.danmu.DanmuServer
import testing.AppHarness
import testing.PlayerEngines
import testing.TestMedia
import java.nio.file.Path

// With a danmu API saved as the settings screen saves it, a played video gets the comments of the episode its
// file name matches from the stand-in, and they reach the danmu layer over the video
@RunWith(RobolectricTestRunner::class)
class DanmuPlaybackTest {

    @Test
    fun commentsOfTheMatchedEpisodeShowOverThePlayingVideo() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        PlayerEngines.install(context)
        DanmuServer(Path.of("stubs/servers/data/danmu")).use { danmu ->
            danmu.start(0)
            DanmuPrefs.saveProvider(context, DanmuProviderConfig("local", "local", DanmuProviderType.LOG_VAR, danmu.baseUrl()), true)
            DanmuPrefs.setDefaultEnabled(context, true)
            TestMedia.serve().use { media ->
                val config = WebdavConnectConfig("http", "127.0.0.1", media.port().toString(), null, null, "/")
                val source = PlayerSource(name = "dav", type = "webdav", connectConfig = Gson().toJson(config))
                val file = WebdavFileWrapper("Test.Show.S01E01.mkv", "/media/Test.Show.S01E01.mkv", "/media/Test.Show.S01E01.mkv", null, null, 1L, false, "video/x-matroska", source)
                // as the Cloud tab starts the player on a file
                val intent = Intent(context, PlayerActivity::class.java).putExtra(PlayerActivity.EXTRA_CLOUD_FILE, file).putExtra(PlayerActivity.EXTRA_TITLE, file.name)
                val player = AppHarness.start(PlayerActivity::class.java, intent).get()
                AppHarness.awaitUntil("danmu loaded") { player.viewModel.danmuStateView.value?.comments?.size == 3 }
                val comments = player.viewModel.danmuStateView.value!!.comments.associate { it.text to it.mode }
                // the code's own constants: mode 4 is the top lane, 5 the bottom one
                assertEquals(mapOf("first!" to DanmuMode.SCROLL, "at the top" to DanmuMode.TOP, "at the bottom" to DanmuMode.BOTTOM), comments)
                AppHarness.awaitUntil("danmu layer") { player.danmuOverlayView.danmuList.size == 3 }
                assertTrue(danmu.log.toString(), danmu.log.contains("POST /api/v2/match"))
                // episode 2 from "Play a link": matched by its file's name, not the whole URL
                val second = PlayerEngines.playLink(media.baseUrl() + "/media/Test.Show.S01E02.mkv")
                AppHarness.awaitUntil("episode 2's danmu") { second.viewModel.danmuStateView.value?.comments?.map { it.text } == listOf("two") }
            }
        }
    }

    @Test
    fun aSlowDanmuServerLeavesThePlayerRunningWhileItAnswers() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        PlayerEngines.install(context)
        DanmuServer(Path.of("stubs/servers/data/danmu")).use { danmu ->
            danmu.start(0)
            SlowLink(danmu.port(), 32, 100).use { link ->
                DanmuPrefs.saveProvider(context, DanmuProviderConfig("local", "local", DanmuProviderType.LOG_VAR, "http://127.0.0.1:${link.localPort}"), true)
                DanmuPrefs.setDefaultEnabled(context, true)
                TestMedia.serve().use { media ->
                    val player = PlayerEngines.playLink(media.baseUrl() + "/media/Test.Show.S01E01.mkv")
                    AppHarness.awaitUntil("the match asked") { danmu.log.contains("POST /api/v2/match") }
                    // the answer is still on its way and the screen goes on meanwhile
                    assertEquals(DanmuLoadState.LOADING, player.viewModel.danmuStateView.value?.loadState)
                    AppHarness.awaitUntil("danmu loaded", 30_000) { player.viewModel.danmuStateView.value?.comments?.size == 3 }
                }
            }
        }
    }
}
