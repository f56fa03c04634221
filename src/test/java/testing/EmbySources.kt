package testing

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.emby.AuthenticateByName
import app.emby.EmbyConnectConfig
import app.media.MediaSourceService
import app.model.PlayerSource
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import standin.media.MediaServer
import java.net.HttpURLConnection
import java.net.URI
import java.nio.file.Files
import java.nio.file.Path

// Emby servers for the detail tests: a library folder holding one series with a TMDB id, the sign-in the add-server
// sheet does, and the server saved as the user's source.
object EmbySources {
    private val data = Path.of("stubs/servers/data/mediaserver")

    /** A library (in [dir]) with the series [title] (TMDB [tmdbId]) whose season 1 holds [episodes]. */
    fun library(dir: Path, title: String, tmdbId: String, vararg episodes: String): Path {
        Files.copy(data.resolve("server.json"), dir.resolve("server.json"))
        val show = Files.createDirectories(dir.resolve("Shows/$title"))
        Files.copy(data.resolve("Shows/library.json"), dir.resolve("Shows/library.json"))
        Files.writeString(show.resolve("series.json"), """{"Name": "$title", "ProviderIds": {"Tmdb": "$tmdbId"}}""")
        episodes.forEachIndexed { i, name ->
            val base = "$title S01E0${i + 1}"
            Files.copy(data.resolve("Movies/Night Train (2019).mp4"), show.resolve("$base.mp4"))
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

    /** Saves the (started) server as a source named [name], as the add-server sheet does after its sign-in. */
    fun add(server: MediaServer, name: String): PlayerSource {
        val port = server.baseUrl().substringAfterLast(':').trimEnd('/')
        val auth = signIn(server)
        val config = EmbyConnectConfig("http", "127.0.0.1", port, "alice", "wonderland", null, null, null, null, null)
        val source = PlayerSource(name = name, type = "emby", authToken = Gson().toJson(auth), userId = auth.user.id, connectConfig = Gson().toJson(config))
        val service = MediaSourceService.getInstance(ApplicationProvider.getApplicationContext<Application>())
        runBlocking { service.libraryDao.savePlayerSource(source) }
        return source
    }
}
