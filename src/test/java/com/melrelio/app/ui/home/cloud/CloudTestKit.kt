package com.melrelio.app.ui.home.cloud

import androidx.test.core.app.ApplicationProvider
import app.backdrop.TabItem
import app.browse.model.CloudFile
import app.data.PlayerSourceRepository
import app.model.PlayerSource
import com.melrelio.app.MainActivity
import com.melrelio.app.data.database.MediaLibraryDatabase
import com.melrelio.app.ui.player.PlayerActivity
import kotlinx.coroutines.runBlocking
import testing.AppHarness
import testing.PlayerEngines
import java.net.URL
import java.nio.file.Path

// What the cloud tests share: the servers stubs/servers/files/start.sh keeps running, the drives'
// sign-in pages, the Cloud tab as a tap on the tab bar opens it, and the player as the tab starts it,
// on the stand-in engines.
object CloudTestKit {
    const val WEBDAV_ROOT_PORT = "18480"
    const val WEBDAV_DAV_PORT = "18481"
    const val WEBDAV_USER = "tester"
    const val WEBDAV_PASSWORD = "webdav-pw"
    const val SMB_PORT = 14450
    const val SMB_USER = "tester"
    const val SMB_PASSWORD = "smb-pw"

    /** The tree every server serves. */
    val files: Path = Path.of("stubs/servers/data/files")

    /** A folder of its own under the servers' runtime copy (start.sh), holding an empty [file]: what a delete removes. */
    fun scratch(file: String): java.io.File =
        java.io.File(System.getenv("MELRELIO_SERVERS_RUN") ?: "/tmp/melrelio-servers", "files/Home Videos/scratch-${java.util.UUID.randomUUID()}").apply {
            mkdirs()
            setWritable(true, false)
            java.io.File(this, file).apply { writeText(""); setWritable(true, false) }
        }

    /** What the user's "Allow" on the drive's sign-in page at [authorizeUrl] sends back to the app. */
    fun allow(authorizeUrl: String): android.net.Uri {
        val page = URL(authorizeUrl).readText()
        val href = Regex("id=\"allow\" href=\"([^\"]+)\"").find(page)!!.groupValues[1].replace("&amp;", "&")
        return android.net.Uri.parse(href)
    }

    /** Taps the tab bar's Cloud tab and returns the tab's fragment. */
    fun openCloudTab(main: MainActivity): CloudStorageFragment {
        val bar = main.binding.homeTabBar
        bar.selectTab(TabItem.CLOUD, false)
        bar.onTabSelected?.invoke(TabItem.CLOUD)
        AppHarness.settle()
        return main.supportFragmentManager.findFragmentByTag(TabItem.CLOUD.tag) as CloudStorageFragment
    }

    /** Saves a source as the sign-in screens do. */
    fun save(source: PlayerSource): PlayerSource = runBlocking {
        val db = MediaLibraryDatabase.getInstance(ApplicationProvider.getApplicationContext())
        PlayerSourceRepository(db.playerSourceDao()).save(source)
    }

    /** The names the tab lists now. */
    fun listed(tab: CloudStorageFragment): List<String> = tab.fileAdapter.items.map { it.name }

    /** Taps the listed row named [name] and waits until the tab lists [expected] (a folder's child). */
    fun open(tab: CloudStorageFragment, name: String, expected: String) {
        AppHarness.click(name)
        AppHarness.awaitUntil("\"$expected\" listed") { expected in listed(tab) }
    }

    /**
     * The player the Cloud tab started, brought up with the Intent it sent (on the stand-in engines), once its engine
     * plays the file it was handed; the file is in the Intent's extra.
     */
    fun playing(main: MainActivity): PlayerActivity {
        PlayerEngines.install(main)
        val player = AppHarness.follow<PlayerActivity>(main).get()
        AppHarness.awaitUntil("the engine playing", 20_000) { player.viewModel.playerStateView.value?.isPlaying == true }
        return player
    }

    @Suppress("DEPRECATION")
    fun PlayerActivity.cloudFile(): CloudFile = intent.getParcelableExtra(PlayerActivity.EXTRA_CLOUD_FILE)!!

    /** What a file's server answered for [path] in its request log, the ranged reads of a player. */
    fun reads(log: List<String>, path: String): List<String> = log.filter { it.startsWith("GET $path") }
}
