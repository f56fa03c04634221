package com.melrelio.app.ui.home.cloud

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.download.MediaDownloadManager
import com.melrelio.app.ui.home.library.LibraryFixtures
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.AppHarness

// The offline download again (CloudDownloadTest), in a class of its own for a fresh download manager: a file downloaded from the
// Cloud tab whose downloaded copy is then deleted is downloaded again by a second "Offline download".
@RunWith(RobolectricTestRunner::class)
class CloudRedownloadTest {

    @Test
    fun aDownloadWhoseFileWasDeletedDownloadsAgainAndCompletes() {
        LibraryFixtures.webdavSource()
        val manager = MediaDownloadManager.getInstance(ApplicationProvider.getApplicationContext<Context>())
        // a user who allows downloads over cellular (Robolectric's network) has them started
        manager.settings.prefs.edit().putBoolean("allow_cellular_downloads", true).commit()
        val main = AppHarness.startMain()
        val tab = CloudTestKit.openCloudTab(main.get())
        AppHarness.awaitUntil("the share's listing") { "Movies" in CloudTestKit.listed(tab) }
        CloudTestKit.open(tab, "Movies", "Night Train (2019)")
        CloudTestKit.open(tab, "Night Train (2019)", "Night Train (2019).mkv")
        fun download() { AppHarness.longClick("Night Train (2019).mkv"); AppHarness.click("Offline download") }
        fun record() = runBlocking { manager.observeDownloads().first() }.single()

        download()
        AppHarness.awaitUntil("the first download completed", 20_000) { record().status == "completed" }
        val file = manager.getRecordFile(record())
        val size = file.length()
        assertTrue(size > 0 && file.delete())

        download()
        AppHarness.awaitUntil("the download completed again", 20_000) {
            record().status == "completed" && file.length() == size
        }
        assertTrue(manager.isFileComplete(record()))
    }
}
