package com.melrelio.app.ui.baidu

import android.content.Intent
import com.melrelio.app.ui.home.cloud.CloudStorageAddActivity
import com.melrelio.app.ui.home.cloud.CloudTestKit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.backend.Backend
import standin.drives.CloudDrives
import testing.AppHarness
import testing.applySettings
import java.nio.file.Path

// Baidu Netdisk: the add screen's Baidu row opens the browser sign-in; the callback's
// code goes through the signed TMDB proxy's function to the drive with the redirect the sign-in was
// asked for; the Cloud tab lists the drive and hands the player a URL and User-Agent the drive answers.
@RunWith(RobolectricTestRunner::class)
class BaiduSignInTest {
    private val drives = CloudDrives(CloudTestKit.files).apply { start(0) }
    private val backend = Backend(Path.of("stubs/servers/data"), java.util.Base64.getEncoder().encodeToString(ByteArray(32) { it.toByte() })).apply {
        start(0)
        relayTo(drives.baseUrl() + "/aliyun", drives.baseUrl() + "/baidu")
    }

    @After
    fun close() {
        backend.close()
        drives.close()
    }

    @Test
    fun browserSignInThroughTheProxySavesTheSourceAndItsFilesPlay() {
        applySettings(drives.settings() + backend.settings())
        val main = AppHarness.startMain()
        AppHarness.click("Cloud storage")
        val add = AppHarness.follow<CloudStorageAddActivity>(main.get()).get()
        AppHarness.click("Baidu")
        val login = AppHarness.follow<BaiduPanLoginActivity>(add)
        val browser = shadowOf(login.get()).nextStartedActivity
        login.newIntent(Intent(Intent.ACTION_VIEW, CloudTestKit.allow(browser.dataString!!)))
        AppHarness.awaitUntil("the sign-in") { login.get().isFinishing }
        assertEquals(listOf("GET /baidu/oauth/2.0/token", "GET /baidu/rest/2.0/xpan/nas"),
            drives.http.log.filter { !it.contains("authorize") }.map { it.substringBefore('?') })

        val tab = CloudTestKit.openCloudTab(main.get())
        AppHarness.awaitUntil("the listing") { "Home Videos" in CloudTestKit.listed(tab) }
        CloudTestKit.open(tab, "Home Videos", "beach day.mp4")
        AppHarness.click("beach day.mp4")
        CloudTestKit.playing(main.get())
        assertTrue(CloudTestKit.reads(drives.http.log, "/baidu/file/").isNotEmpty())
    }
}
