package com.melrelio.app.ui.home.cloud

import android.widget.CompoundButton
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.download.MediaDownloadManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.melrelio.app.R
import com.melrelio.app.service.MediaDownloadForegroundService
import com.melrelio.app.ui.home.library.LibraryFixtures
import com.melrelio.app.ui.home.settings.DownloadManagementActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.AppHarness

// A long press on a file of the Cloud tab opens its menu, whose "Offline download" downloads it. Robolectric's network is cellular, so the download
// waits for Wi-Fi until Settings -> Downloads allows cellular; then it runs under the foreground service, against
// nginx's WebDAV share, and lands in the Completed tab.
@RunWith(RobolectricTestRunner::class)
class CloudDownloadTest {

    @Test
    fun aLongPressedFileWaitsForWifiAndDownloadsOnceCellularIsAllowed() {
        LibraryFixtures.webdavSource()
        val main = AppHarness.startMain()
        val tab = CloudTestKit.openCloudTab(main.get())
        AppHarness.awaitUntil("the share's listing") { "Movies" in CloudTestKit.listed(tab) }
        CloudTestKit.open(tab, "Movies", "Night Train (2019)")
        CloudTestKit.open(tab, "Night Train (2019)", "Night Train (2019).mkv")
        AppHarness.longClick("Night Train (2019).mkv")
        AppHarness.click("Offline download")

        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val manager = MediaDownloadManager.getInstance(app)
        AppHarness.awaitUntil("the download waiting for Wi-Fi") {
            runBlocking { manager.observeDownloads().first() }.singleOrNull()?.errorMessage == "Waiting for Wi-Fi"
        }

        AppHarness.click("Settings")
        AppHarness.click("Manage downloaded videos")
        val downloads = AppHarness.follow<DownloadManagementActivity>(main.get()).get()
        downloads.findViewById<CompoundButton>(R.id.cellularSwitch).performClick()
        AppHarness.awaitUntil("the download completed", 20_000) {
            runBlocking { manager.observeDownloads().first() }.single().status == "completed"
        }
        val record = runBlocking { manager.observeDownloads().first() }.single()
        // the file as the share serves it, fetched with the record's own URL and headers
        val headers: Map<String, String> = Gson().fromJson(record.headersJson, object : TypeToken<Map<String, String>>() {}.type)
        val connection = java.net.URL(record.url).openConnection()
        headers.forEach { (k, v) -> connection.setRequestProperty(k, v) }
        val served = connection.getInputStream().use { it.readBytes() }
        assertArrayEquals(served, manager.getRecordFile(record).readBytes())
        assertEquals(MediaDownloadForegroundService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        AppHarness.click("Completed")
        AppHarness.awaitUntil("the completed row") {
            AppHarness.allViews(downloads.window.decorView).any { it is TextView && it.isShown && it.text.toString() == "Night Train (2019).mkv" }
        }
    }
}
