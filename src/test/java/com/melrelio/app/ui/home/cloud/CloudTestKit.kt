package com.melrelio.app.ui.home.cloud

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import app.backdrop.TabItem
import app.browse.model.CloudFile
import app.data.PlayerSourceRepository
import app.model.PlayerSource
import com.melrelio.app.MainActivity
import com.melrelio.app.data.database.MediaLibraryDatabase
import com.melrelio.app.service.PlaybackRequest
import com.melrelio.app.ui.player.PlayerActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.robolectric.Shadows.shadowOf
import testing.AppHarness
import java.net.HttpURLConnection
import java.net.URL
import java.nio.file.Files
import java.nio.file.Path

// What the cloud tests share: the servers stubs/servers/files/start.sh keeps running, the Cloud tab
// as a tap on the tab bar opens it, sources saved as the sign-in screens save them, and a play
// request fetched the way a player would.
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

    /** The file the Cloud tab handed to the player, from the Intent it sent. */
    fun playerIntentFile(main: MainActivity): CloudFile {
        val intent: Intent = shadowOf(main).nextStartedActivity ?: throw AssertionError("nothing was started")
        assertEquals(PlayerActivity::class.java.name, intent.component!!.className)
        @Suppress("DEPRECATION")
        return intent.getParcelableExtra(PlayerActivity.EXTRA_CLOUD_FILE)!!
    }

    /** GETs the first bytes of the request's URL with its headers, as a player does; the status and the bytes. */
    fun fetch(request: PlaybackRequest, range: String = "bytes=0-15"): Pair<Int, ByteArray> {
        val connection = URL(request.url).openConnection() as HttpURLConnection
        request.headers.forEach { (k, v) -> connection.setRequestProperty(k, v) }
        connection.setRequestProperty("Range", range)
        val code = connection.responseCode
        val body = (if (code < 400) connection.inputStream else connection.errorStream)?.use { it.readBytes() } ?: ByteArray(0)
        return code to body
    }

    /** The first bytes of a test file. */
    fun head(relative: String, count: Int = 16): ByteArray = Files.readAllBytes(files.resolve(relative)).copyOf(count)
}
