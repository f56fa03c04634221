package testing

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.emby.AuthenticateByName
import app.emby.EmbyClient
import app.emby.EmbyConnectConfig
import app.emby.EmbyMediaWrapper
import com.melrelio.app.service.MediaSourceType
import app.media.MediaSourceService
import app.model.PlayerSource
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import standin.media.MediaServer
import java.net.HttpURLConnection
import java.net.URI
import java.nio.file.Files
import java.nio.file.Path

// Emby servers for the detail tests: a library folder holding one series with a TMDB id (or none), the sign-in the add-server
// sheet does, and the server saved as the user's source.
object EmbySources {
    private val data = Path.of("stubs/servers/data/mediaserver")

    /** The library of the server [server] (in [dir]): the series [title] (TMDB [tmdbId], or none) whose season 1 holds [episodes]. */
    fun library(dir: Path, server: String, title: String, tmdbId: String?, vararg episodes: String): Path {
        Files.writeString(dir.resolve("server.json"), """{"ServerName": "$server", "Id": "${server.lowercase()}-id", "Users": [{"Name": "alice", "Password": "wonderland"}]}""")
        val show = Files.createDirectories(dir.resolve("Shows/$title"))
        Files.copy(data.resolve("Shows/library.json"), dir.resolve("Shows/library.json"))
        Files.writeString(show.resolve("series.json"), if (tmdbId == null) """{"Name": "$title"}""" else """{"Name": "$title", "ProviderIds": {"Tmdb": "$tmdbId"}}""")
        episodes.forEachIndexed { i, name ->
            val base = "$title S01E0${i + 1}"
            Files.write(show.resolve("$base.mp4"), TestMedia.wav(60))
            Files.writeString(show.resolve("$base.json"), """{"Name": "$name", "RunTimeTicks": 27000000000}""")
        }
        return dir
    }

    fun signIn(server: MediaServer): AuthenticateByName {
        val connection = URI("${server.baseUrl()}/Users/AuthenticateByName").toURL().openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/json")
        connection.setRequestProperty("X-Emby-Authorization", "MediaBrowser Client=\"test\", DeviceId=\"d1\"")
        connection.outputStream.use { it.write("""{"Username":"alice","Pw":"wonderland"}""".toByteArray()) }
        return Gson().fromJson(connection.inputStream.reader().readText(), AuthenticateByName::class.java)
    }

    /** The item [name] of the (started) server, as its lists hand it on. */
    fun item(server: MediaServer, name: String): EmbyMediaWrapper {
        val auth = signIn(server)
        val client = EmbyClient(MediaSourceType.EMBY, "http", "127.0.0.1", server.baseUrl().substringAfterLast(':').trimEnd('/'))
        client.auth = auth
        val item = runBlocking { client.getItem(server.library.all().first { it.name == name }.id) }
        return EmbyMediaWrapper(item, client.connectConfig, auth, MediaSourceType.EMBY)
    }

    /** Saves the (started) server as a source named [name], as the add-server sheet does after its sign-in. */
    fun add(server: MediaServer, name: String): PlayerSource {
        val port = server.baseUrl().substringAfterLast(':').trimEnd('/')
        val auth = signIn(server)
        val config = EmbyConnectConfig("http", "127.0.0.1", port, "alice", "wonderland", null, null, null, null, null)
        val source = PlayerSource(name = name, type = "emby", authToken = Gson().toJson(auth), userId = auth.user.id, connectConfig = Gson().toJson(config))
        val service = MediaSourceService.getInstance(ApplicationProvider.getApplicationContext<Application>())
        runBlocking { service.libraryDao.savePlayerSource(source) }
        AppHarness.awaitUntil("the source $name among the folders") { service.folders.value.any { it.sources.contains(source) } }
        return source
    }
}
