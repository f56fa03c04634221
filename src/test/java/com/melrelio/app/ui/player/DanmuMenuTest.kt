/*
 * Drives a player started on a WebDAV file through its danmu menus against a local danmu server,
 * and checks the danmu state after each step. First it saves that server as the danmu provider
 * with danmu on by default. It then serves the media locally, opens PlayerActivity with the file
 * as a cloud-file extra, and waits for three comments and more than one match candidate. Next it
 * picks another candidate from the more menu and expects that candidate's comments and a comment
 * request for it. Finally it turns danmu off and expects a disabled, empty state and the
 * default-enabled preference stored as false.
 */
package com.melrelio.app.ui.player

import android.content.Context
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import app.model.PlayerSource
import com.google.gson.Gson
import com.melrelio.app.data.model.WebdavFileWrapper
import com.melrelio.app.service.webdav.WebdavConnectConfig
import com.melrelio.app.ui.player.danmu.DanmuPrefs
import com.melrelio.app.ui.player.danmu.DanmuProviderConfig
import com.melrelio.app.ui.player.danmu.DanmuProviderType
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.danmu.DanmuServer
import testing.AppHarness
import testing.PlayerEngines
import testing.TestMedia
import java.nio.file.Path

// The in-player danmu menu (the danmu button, and the more menu's "External danmaku source"): another match
// the server offered replaces the comments; "Off" turns danmu off for this and later videos
@RunWith(RobolectricTestRunner::class)
class DanmuMenuTest {

    @Test
    fun anotherMatchReplacesTheCommentsAndOffTurnsDanmuOff() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        PlayerEngines.install(context)
        DanmuServer(Path.of("stubs/servers/data/danmu")).use { danmu ->
            danmu.start(0)
            // The provider and the default-enabled flag are saved before the player starts, so
            // they are in place when the file is opened.
            DanmuPrefs.saveProvider(context, DanmuProviderConfig("local", "local", DanmuProviderType.LOG_VAR, danmu.baseUrl()), true)
            DanmuPrefs.setDefaultEnabled(context, true)
            TestMedia.serve().use { media ->
                val config = WebdavConnectConfig("http", "127.0.0.1", media.port().toString(), null, null, "/")
                val source = PlayerSource(name = "dav", type = "webdav", connectConfig = Gson().toJson(config))
                // The episode-style file name is what the match against the danmu server is made
                // from.
                val file = WebdavFileWrapper("Test.Show.S01E01.mkv", "/media/Test.Show.S01E01.mkv", "/media/Test.Show.S01E01.mkv", null, null, 1L, false, "video/x-matroska", source)
                val intent = Intent(context, PlayerActivity::class.java).putExtra(PlayerActivity.EXTRA_CLOUD_FILE, file).putExtra(PlayerActivity.EXTRA_TITLE, file.name)
                val player = AppHarness.start(PlayerActivity::class.java, intent).get()
                // Reads the current danmu state on each call and throws if no state has been
                // published yet.
                val danmuState = { player.viewModel.danmuStateView.value!! }
                // More than one candidate is required so the menu has another match to switch to.
                AppHarness.awaitUntil("danmu loaded with the other matches") { danmuState().comments.size == 3 && danmuState().matchCandidates.size > 1 }

                player.controlsView.onMoreClickListener!!.invoke()
                AppHarness.click("External danmaku source")
                AppHarness.click("Test Show - Episode 2")
                AppHarness.awaitUntil("the other episode's comments") { danmuState().comments.map { it.text } == listOf("two") }
                // The server's request log is the assertion message, so a failure shows every
                // request that was made.
                assertTrue(danmu.log.toString(), danmu.log.any { it.startsWith("GET /api/v2/comment/1002") })

                player.controlsView.onDanmuClickListener!!.invoke()
                AppHarness.click("Off")
                // Both conditions are required: the flag alone could flip while old comments were
                // still held.
                AppHarness.awaitUntil("danmu off") { !danmuState().isEnabled && danmuState().comments.isEmpty() }
                // The default passed is true, so this passes only if false was actually stored,
                // not because the key is absent.
                assertFalse(DanmuPrefs.getPrefs(context).getBoolean("danmu_default_enabled", true))
            }
        }
    }
}
