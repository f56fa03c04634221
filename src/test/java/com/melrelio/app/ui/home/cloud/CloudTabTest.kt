package com.melrelio.app.ui.home.cloud

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ProgressBar
import androidx.test.core.app.ApplicationProvider
import app.aliyun.LibrarySectionDraftFolder
import app.browse.model.CloudFile
import com.melrelio.app.R
import com.melrelio.app.data.model.BaseCloudFile
import app.download.MediaDownloadManager
import app.model.PlayerSource
import com.google.gson.Gson
import com.melrelio.app.service.smb.SmbConnectConfig
import com.melrelio.app.service.webdav.WebdavConnectConfig
import com.melrelio.app.ui.home.library.LibrarySectionCreateActivity
import com.melrelio.app.ui.player.reportProgress
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import standin.drives.CloudDrives
import testing.AppHarness
import testing.applySettings

// The Cloud tab with several saved sources, of which it lists the cloud and network ones. The
// header's popup switches the source (header, current source and listing follow); a drive's failure
// shows as an error, not as an empty folder; a file's menu downloads it with the credentials its share
// needs and adds a folder to a library section; system Back inside a folder goes up a folder. A folder
// screen's file menu deletes a file on a WebDAV or SMB share, and its rows show how far a played file got.
// Started without a folder, the folder screen lists the source's top.
@RunWith(RobolectricTestRunner::class)
class CloudTabTest {
    private val drives = CloudDrives(CloudTestKit.files).apply { start(0) }

    @After
    fun close() = drives.close()

    @Test
    fun thePopupSwitchesSourcesAndTheFileMenuActsOnTheListedFiles() {
        applySettings(drives.settings())
        // a media server, saved first: the Cloud tab neither opens on it nor offers it
        CloudTestKit.save(PlayerSource(name = "Den", type = "emby"))
        // The same JSON serves as both connectConfig and userInfo; it targets the share's root
        // port with path "/".
        val dav = Gson().toJson(WebdavConnectConfig("http", "127.0.0.1", CloudTestKit.WEBDAV_ROOT_PORT, CloudTestKit.WEBDAV_USER, CloudTestKit.WEBDAV_PASSWORD, "/"))
        CloudTestKit.save(PlayerSource(name = "Dav", type = "webdav", connectConfig = dav, userInfo = dav))
        CloudTestKit.save(PlayerSource(name = "Shares", type = "smb", connectConfig = Gson().toJson(
            SmbConnectConfig("127.0.0.1", CloudTestKit.SMB_USER, CloudTestKit.SMB_PASSWORD, port = CloudTestKit.SMB_PORT))))
        // a token the drive never issued
        CloudTestKit.save(PlayerSource(name = "Ali", type = "aliyun", authToken = """{"access_token":"stale","token_type":"Bearer"}"""))
        val main = AppHarness.startMain()
        val tab = CloudTestKit.openCloudTab(main.get())
        // Sources load asynchronously, so the test waits for any current source before checking
        // that the tab opened on Dav and not on Den, saved before it.
        AppHarness.awaitUntil("a source listed") { tab.currentSource != null }
        assertEquals("Dav", tab.currentSource!!.name)

        // Opens the popup from the chevron and checks that it never offers Den. It then waits
        // until both the header and currentSource name the chosen source; settle lets the popup
        // show before hasText looks.
        fun pick(name: String) {
            tab.binding.imgCloudPickerChevron.performClick()
            AppHarness.settle()
            assertFalse(AppHarness.hasText("Den"))
            AppHarness.click(name)
            AppHarness.awaitUntil("$name in the header") { tab.binding.tvCloudHeaderTitle.text == name }
            assertEquals(name, tab.currentSource!!.name)
        }
        pick("Shares")
        // The SMB source's top lists exactly one entry, the films share.
        AppHarness.awaitUntil("the shares") { CloudTestKit.listed(tab) == listOf("films") }
        pick("Ali")
        // The 401 arrives as a toast some time after the switch; the listing must then be empty.
        AppHarness.awaitUntil("the drive's error") { ShadowToast.getTextOfLatestToast()?.contains("401") == true }
        assertEquals(emptyList<String>(), CloudTestKit.listed(tab))

        pick("Dav")
        AppHarness.awaitUntil("the share's files") { "readme.txt" in CloudTestKit.listed(tab) }
        // Going into Home Videos first gives Back a folder to leave.
        CloudTestKit.open(tab, "Home Videos", "beach day.mp4")
        main.get().onBackPressedDispatcher.onBackPressed()
        AppHarness.awaitUntil("the share's top again") { "readme.txt" in CloudTestKit.listed(tab) }
        // Back went up a folder rather than closing the main activity.
        assertFalse(main.get().isFinishing)
        AppHarness.longClick("readme.txt")
        AppHarness.click("Offline download")
        val downloads = MediaDownloadManager.getInstance(main.get())
        AppHarness.awaitUntil("the download") { runBlocking { downloads.observeDownloads().first() }.isNotEmpty() }
        val record = runBlocking { downloads.observeDownloads().first() }.single()
        // The record keeps the file's URL on the root port, and its headers must carry
        // Authorization so the download can reach the share.
        assertEquals("http://127.0.0.1:18480/readme.txt", record.url)
        assertTrue(record.headersJson!!.contains("Authorization"))

        AppHarness.longClick("Movies")
        AppHarness.click("Add to library")
        // Add to library starts the section editor, which Robolectric records instead of
        // launching; its draft folder extra carries the source type, the name and a path with a
        // trailing slash.
        val editor = shadowOf(main.get()).nextStartedActivity
        assertEquals(LibrarySectionCreateActivity::class.java.name, editor.component!!.className)
        @Suppress("DEPRECATION")
        val folder = editor.getParcelableExtra<LibrarySectionDraftFolder>("extra_preselected_folder")!!
        assertEquals(listOf("webdav", "Movies", "/Movies/"), listOf(folder.sourceType, folder.folderName, folder.folderPath))
    }

    @Test
    fun theFolderScreensDeleteRemovesTheFileFromTheShare() {
        val dav = Gson().toJson(WebdavConnectConfig("http", "127.0.0.1", CloudTestKit.WEBDAV_ROOT_PORT, CloudTestKit.WEBDAV_USER, CloudTestKit.WEBDAV_PASSWORD, "/"))
        val smb = Gson().toJson(SmbConnectConfig("127.0.0.1", CloudTestKit.SMB_USER, CloudTestKit.SMB_PASSWORD, port = CloudTestKit.SMB_PORT))
        val context = ApplicationProvider.getApplicationContext<Context>()
        // Each pass pairs a saved source with the folder names from its top down to Home Videos:
        // the WebDAV root lists it directly, while SMB goes through the films share.
        for ((source, top) in listOf(
            CloudTestKit.save(PlayerSource(name = "Dav", type = "webdav", connectConfig = dav, userInfo = dav)) to listOf("Home Videos"),
            CloudTestKit.save(PlayerSource(name = "Shares", type = "smb", connectConfig = smb)) to listOf("films", "Home Videos"),
        )) {
            // Each scratch folder has a random name under Home Videos, so passes and runs do not
            // collide.
            val scratch = CloudTestKit.scratch("old take.mp4")
            try {
                // the folder as its listing hands it on
                var folder: CloudFile = BaseCloudFile.createTopFile(source, context)!!
                // Each step lists the current folder and keeps the child with the next name; first
                // throws if a name is missing. The walk ends on the scratch folder.
                for (name in top + scratch.name) folder = runBlocking { folder.listChildren() }.first { it.name == name }
                val screen = AppHarness.start(CloudStorageFileActivity::class.java, Intent(context, CloudStorageFileActivity::class.java)
                    .putExtra(CloudStorageFileActivity.EXTRA_PLAYER_SOURCE, source).putExtra(CloudStorageFileActivity.EXTRA_CURRENT_FILE, folder))
                AppHarness.longClick("old take.mp4")
                AppHarness.clickExact("Delete")
                val fragment = screen.get().supportFragmentManager.findFragmentById(R.id.file_fragment_container) as CloudStorageFileFragment
                // The file must be gone both from disk, which leaves the scratch folder empty, and
                // from the screen's adapter.
                AppHarness.awaitUntil("${source.type}: the file gone") { scratch.list()!!.isEmpty() && fragment.fileAdapter.items.isEmpty() }
                // Tears the screen down before the next pass starts another.
                screen.pause().stop().destroy()
            } finally {
                // Removes the scratch folder even when an await fails.
                scratch.deleteRecursively()
            }
        }
    }

    @Test
    fun startWithoutAFolderOpensTheSourcesTop() {
        val dav = Gson().toJson(WebdavConnectConfig("http", "127.0.0.1", CloudTestKit.WEBDAV_ROOT_PORT, CloudTestKit.WEBDAV_USER, CloudTestKit.WEBDAV_PASSWORD, "/"))
        applySettings(drives.settings())
        val main = AppHarness.startMain()
        // A null folder must make the screen list the source's top.
        CloudStorageFileActivity.start(main.get(), PlayerSource(name = "Dav", type = "webdav", connectConfig = dav, userInfo = dav), null)
        val screen = AppHarness.follow<CloudStorageFileActivity>(main.get())
        val fragment = screen.get().supportFragmentManager.findFragmentById(R.id.file_fragment_container) as CloudStorageFileFragment
        // Home Videos sits at the WebDAV root, so seeing it means the top was listed.
        AppHarness.awaitUntil("the share's top") { "Home Videos" in fragment.fileAdapter.items.map { it.name } }
        screen.pause().stop().destroy()
    }

    @Test
    fun theFolderScreenShowsHowFarAPlayedFileGot() {
        val smb = Gson().toJson(SmbConnectConfig("127.0.0.1", CloudTestKit.SMB_USER, CloudTestKit.SMB_PASSWORD, port = CloudTestKit.SMB_PORT))
        // not saved, so the other cases' source lists stay as they make them
        val source = PlayerSource(name = "Shares", type = "smb", connectConfig = smb)
        val context = ApplicationProvider.getApplicationContext<Context>()
        var folder: CloudFile = BaseCloudFile.createTopFile(source, context)!!
        // Walks films, then Home Videos on the SMB share to reach the folder that holds beach
        // day.mp4.
        for (name in listOf("films", "Home Videos")) folder = runBlocking { folder.listChildren() }.first { it.name == name }
        val film = runBlocking { folder.listChildren() }.first { it.name == "beach day.mp4" } as BaseCloudFile
        // half of it played, saved as the player saves it
        runBlocking { film.reportProgress(30.0, 60.0) }
        val screen = AppHarness.start(CloudStorageFileActivity::class.java, Intent(context, CloudStorageFileActivity::class.java)
            .putExtra(CloudStorageFileActivity.EXTRA_PLAYER_SOURCE, source).putExtra(CloudStorageFileActivity.EXTRA_CURRENT_FILE, folder))
        AppHarness.awaitUntil("the file's row half filled") {
            val bar = screen.get().findViewById<ProgressBar>(R.id.file_progress)
            // The bar is null until the row is bound, hence the safe call.
            bar?.visibility == View.VISIBLE && bar.progress == 50
        }
        screen.pause().stop().destroy()
    }
}
