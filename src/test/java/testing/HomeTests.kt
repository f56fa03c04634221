package testing

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.emby.EmbyConnectConfig
import app.model.PlayerSource
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.melrelio.app.data.database.MediaLibraryDatabase
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.getOrNull
import kotlinx.coroutines.runBlocking
import standin.backend.Backend
import standin.media.Library
import standin.media.MediaServer
import standin.plex.PlexTv
import java.net.HttpURLConnection
import java.net.URI
import java.nio.file.Path

// What the home tests share: the servers a test runs against, set up as a user leaves them (the backends'
// stand-in with the settings that point the app at it, a stand-in Emby server signed in and saved as a source), a wait
// that lets the clock run in long steps, and a long press on a Compose node.
object HomeTests {
    private val context: Context get() = ApplicationProvider.getApplicationContext()

    /** The backends' stand-in over stubs/servers/data, started on a free port ([applySettings] its settings to point the app at it). */
    fun backend(): Backend = Backend.started(Path.of("stubs/servers/data"), 0)

    /** The Emby stand-in over stubs/servers/data/mediaserver, started on a free port. */
    fun emby(): MediaServer = MediaServer(Path.of("stubs/servers/data/mediaserver")).also { it.start(0) }

    /** The item of [server] named [name]. */
    fun item(server: MediaServer, name: String): Library.Item = server.library.all().first { it.name == name }

    /** Signs in to [server] as alice and saves the source as the add-server form does. */
    fun addEmbySource(server: MediaServer, id: String = "src-emby-1", name: String = "ProbeEmby"): PlayerSource {
        val connection = URI(server.baseUrl() + "/emby/Users/AuthenticateByName").toURL().openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/json")
        connection.setRequestProperty("X-Emby-Authorization", "Emby Client=\"tests\", Device=\"tests\", DeviceId=\"tests\", Version=\"1\"")
        connection.outputStream.use { it.write("""{"Username":"alice","Pw":"wonderland"}""".toByteArray()) }
        val auth = connection.inputStream.use { it.readBytes().decodeToString() }
        val config = EmbyConnectConfig("http", "127.0.0.1", server.http.port().toString(), "alice", "wonderland", null, null, null, null, null)
        val userId = JsonParser.parseString(auth).asJsonObject.getAsJsonObject("User").get("Id").asString
        val source = PlayerSource(id = id, name = name, type = "emby", authToken = auth, connectConfig = Gson().toJson(config), userId = userId)
        runBlocking { MediaLibraryDatabase.getInstance(context).playerSourceDao().insert(source) }
        return source
    }

    /** Points the app at [plexTv] and saves its account as the Plex sign-in does, with the servers plex.tv lists. */
    fun addPlexSource(plexTv: PlexTv): PlayerSource {
        System.setProperty("melrelio.plex.api_url", plexTv.apiUrl())
        val connection = URI(plexTv.apiUrl() + "resources?includeRelay=1&includeHttps=1").toURL().openConnection()
        connection.setRequestProperty("X-Plex-Token", plexTv.accountToken)
        connection.setRequestProperty("Accept", "application/json")
        val resources = connection.getInputStream().use { it.readBytes().decodeToString() }
        val source = PlayerSource(id = "src-plex", name = "Plex", type = "plex", authToken = plexTv.accountToken, connectConfig = resources)
        runBlocking { MediaLibraryDatabase.getInstance(context).playerSourceDao().insert(source) }
        return source
    }

    /** Waits for [text], letting the clock run half a second between looks (loads that wait on the clock finish). */
    fun await(text: String, timeoutMs: Long = 20_000) {
        awaitCondition("\"$text\"", timeoutMs) { AppHarness.hasText(text) }
    }

    /** Waits for [check] to hold, letting the clock run half a second between looks. */
    fun awaitCondition(what: String, timeoutMs: Long = 20_000, check: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!check()) {
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what; on screen: ${AppHarness.texts()}")
            AppHarness.advance(500)
        }
    }

    /** Long-presses the Compose node showing [text] (or its ancestor that takes a long press). */
    fun longPress(text: String) {
        var n: SemanticsNode? = AppHarness.composeNodes().lastOrNull { node ->
            node.config.getOrNull(androidx.compose.ui.semantics.SemanticsProperties.Text)?.any { it.text.contains(text) } == true
        } ?: throw AssertionError("nothing shows \"$text\"; on screen: ${AppHarness.texts()}")
        while (n != null && n.config.getOrNull(SemanticsActions.OnLongClick) == null) n = n.parent
        (n?.config?.getOrNull(SemanticsActions.OnLongClick)?.action ?: throw AssertionError("\"$text\" takes no long press")).invoke()
        AppHarness.settle()
    }
}
