/*
 * Starts PlayerActivity with an intent built the way the Cloud tab builds one, then checks what
 * reaches the server. server() serves one WAV file for any GET path and records each request's
 * Authorization header. play() starts the activity and waits for the engine to report playing. The
 * test then requires a single request for the file's path with the expected credentials, and the
 * file name on screen.
 */
package com.melrelio.app.ui.player

import android.content.Context
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import app.model.PlayerSource
import com.google.gson.Gson
import com.melrelio.app.data.model.WebdavFileWrapper
import com.melrelio.app.service.webdav.WebdavConnectConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.Http
import testing.AppHarness
import testing.PlayerEngines
import testing.TestMedia
import java.nio.file.Files
import java.util.Collections

// The player's intake: what the app hands the player plays on the engine, with the URL and
// headers its resolver returns
@RunWith(RobolectricTestRunner::class)
class CloudFilePlaybackTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * The server's request handler adds to this list, so it is wrapped as a synchronized list.
     */
    private val authorizations = Collections.synchronizedList(ArrayList<String?>())

    private fun server(): Http {
        // deleteOnExit removes the temporary file when the JVM ends. The data is served as
        // video/mp4 even though it is WAV.
        val file = Files.createTempFile("media", ".wav").apply { toFile().deleteOnExit() }
        Files.write(file, TestMedia.wav(60))
        // {name*} matches every path, so the path the player asked for is checked through the
        // server log instead of through the route.
        return Http().route("GET /{name*}") { request ->
            authorizations += request.header("Authorization")
            Http.file(request, file, "video/mp4")
        }.apply { start(0) }
    }

    private fun play(intent: Intent): PlayerActivity {
        val player = AppHarness.start(PlayerActivity::class.java, intent).get()
        AppHarness.awaitUntil("playing") { player.viewModel.playerStateView.value?.isPlaying == true }
        return player
    }

    @Test
    fun aWebdavFileFromTheCloudTabPlaysWithItsCredentials() {
        PlayerEngines.install(context)
        server().use { dav ->
            val config = WebdavConnectConfig("http", "127.0.0.1", dav.port().toString(), "alice", "secret", "/")
            val source = PlayerSource(name = "dav", type = "webdav", connectConfig = Gson().toJson(config))
            val file = WebdavFileWrapper("ep1.mp4", "/films/ep1.mp4", "/films/ep1.mp4", null, null, 60_000L, false, "video/mp4", source)
            // as the Cloud tab's file list starts the player (CloudFileListViewModel.startPlayback)
            play(Intent(context, PlayerActivity::class.java).putExtra(PlayerActivity.EXTRA_CLOUD_FILE, file).putExtra(PlayerActivity.EXTRA_TITLE, file.name))
            assertEquals(listOf("GET /films/ep1.mp4"), dav.log)
            // first() is the header of the one request logged above, and it is compared with a
            // fixed Basic value.
            assertEquals("Basic YWxpY2U6c2VjcmV0", authorizations.first())
            assertTrue(AppHarness.hasText("ep1.mp4"))
        }
    }
}
