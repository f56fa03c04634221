package testing

import com.melrelio.app.R
import com.melrelio.app.ui.mediaserver.emby.SolleTorActivity
import standin.media.MediaServer
import java.nio.file.Path

// Media servers for the tests: the stand-in library, and a server added as a new user adds one.
object MediaServers {
    /** The stand-in's library folder (stubs/servers/data/mediaserver). */
    val library: Path = Path.of("stubs/servers/data/mediaserver")

    /** A stand-in Emby/Jellyfin server over [folder], started on a free port. */
    fun start(folder: Path = library): MediaServer = MediaServer(folder).also { it.start(0) }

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
}
