package testing

import android.content.Intent
import android.view.View
import com.melrelio.app.AppGlobal
import com.melrelio.app.MainActivity
import com.melrelio.app.R
import com.melrelio.app.data.database.MediaLibraryDatabase
import com.melrelio.app.service.PlexLoginService
import com.melrelio.app.ui.mediaserver.emby.SolleTorActivity
import com.melrelio.app.ui.mediasource.MediaSourceManageActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import standin.media.MediaServer
import standin.plex.PlexTv
import java.net.HttpURLConnection
import java.net.URI
import java.nio.file.Files
import java.nio.file.Path

// Media servers for the tests: the stand-in library, and servers added as a new user adds them
object MediaServers {
    /** The stand-in's library folder (stubs/servers/data/mediaserver). */
    val library: Path = Path.of("stubs/servers/data/mediaserver")

    /** A stand-in Emby/Jellyfin server over [folder], started on a free port. */
    fun start(folder: Path = library): MediaServer = MediaServer(folder).also { it.start(0) }

    /** A library folder in [dir] with one "Movies" library of [count] movies, "Film 01" to "Film <count>". */
    fun movies(dir: Path, count: Int): Path {
        Files.writeString(dir.resolve("server.json"), """{"ServerName": "Film Archive", "Users": [{"Name": "alice", "Password": "wonderland"}]}""")
        val movies = Files.createDirectories(dir.resolve("Movies"))
        Files.writeString(movies.resolve("library.json"), """{"Name": "Movies", "CollectionType": "movies"}""")
        for (i in 1..count) Files.write(movies.resolve("Film %02d (%d).mp4".format(i, 1990 + i)), ByteArray(16) { i.toByte() })
        return dir
    }

    /** Adds [server] from the Home tab's landing sheet ([type]: "Emby" or "Jellyfin"): the sign-in form, then Connect. */
    fun signIn(type: String, server: MediaServer, user: String = "alice", password: String = "wonderland") {
        val main = AppHarness.startMain()
        AppHarness.click(type)
        val form = AppHarness.follow<SolleTorActivity>(main.get())
        val activity = form.get()
        activity.binding.hostInput.setText("127.0.0.1")
        activity.binding.portInput.setText(server.http.port().toString())
        activity.binding.usernameInput.setText(user)
        activity.binding.passwordInput.setText(password)
        AppHarness.clickId(activity, R.id.connectButton)
        AppHarness.awaitUntil("the sign-in to finish") { activity.isFinishing }
        form.pause().stop().destroy()
        main.pause().stop().destroy()
    }

    /**
     * Signs in to Plex from the Home tab's "Plex" card: the app makes a PIN and opens plex.tv's page, where the user
     * enters it; then the user picks [serverName] among the account's servers and connects, and the source is saved.
     */
    fun signInPlex(plexTv: PlexTv, serverName: String) {
        System.setProperty("melrelio.plex.api_url", plexTv.apiUrl())
        System.setProperty("melrelio.plex.auth_url", plexTv.baseUrl() + "/auth/")
        val main = AppHarness.startMain()
        AppHarness.click("Plex")
        val manageController = AppHarness.follow<MediaSourceManageActivity>(main.get())
        val manage = manageController.get()
        val app = shadowOf(AppGlobal.instance)
        AppHarness.awaitUntil("the sign-in service to start") { app.peekNextStartedService() != null }
        Robolectric.buildService(PlexLoginService::class.java, app.nextStartedService).create().startCommand(0, 1)
        val browser = shadowOf(manage).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        val code = Regex("code=([A-Z0-9]+)").find(browser.dataString!!)!!.groupValues[1]
        val link = URI.create(plexTv.baseUrl() + "/link").toURL().openConnection() as HttpURLConnection
        link.requestMethod = "POST"
        link.doOutput = true
        link.outputStream.use { it.write("code=$code".toByteArray()) }
        assertEquals(200, link.responseCode)
        AppHarness.awaitText(serverName, 15_000)
        AppHarness.click(serverName)
        AppHarness.clickExact("Connect")
        val dao = MediaLibraryDatabase.getInstance(AppGlobal.instance).playerSourceDao()
        AppHarness.awaitUntil("the Plex source to be saved") { runBlocking { dao.observeBySourceId("plex").first() }.isNotEmpty() }
        manageController.pause().stop().destroy()
        main.pause().stop().destroy()
    }

    /** Opens the Home tab's source pane (its server selector, as the edge swipe does) and picks the server [name]. */
    fun browse(main: MainActivity, name: String) {
        main.findViewById<View>(R.id.file_server_selector_view).performClick()
        AppHarness.awaitText(name)
        AppHarness.click(name)
    }
}
