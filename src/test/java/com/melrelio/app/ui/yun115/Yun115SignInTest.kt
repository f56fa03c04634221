/*
 * Runs one end-to-end sign-in against a CloudDrives instance built for each test and closed after
 * it, whose HTTP log the assertions read. The steps run in order: settings, MainActivity, the add
 * screen, the login activity's browser intent, then the callback that finishes the login.
 */
package com.melrelio.app.ui.yun115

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
import standin.drives.CloudDrives
import testing.AppHarness
import testing.applySettings

// 115: the add screen's 115 row opens the browser sign-in; the callback saves the
// source; the Cloud tab lists its files and hands the player a URL the drive answers.
@RunWith(RobolectricTestRunner::class)
class Yun115SignInTest {
    private val drives = CloudDrives(CloudTestKit.files).apply { start(0) }

    @After
    fun close() = drives.close()

    @Test
    fun browserSignInSavesTheSourceAndItsFilesPlay() {
        applySettings(drives.settings())
        val main = AppHarness.startMain()
        AppHarness.click("Cloud storage")
        val add = AppHarness.follow<CloudStorageAddActivity>(main.get()).get()
        AppHarness.click("115")
        val login = AppHarness.follow<Yun115LoginActivity>(add)
        val browser = shadowOf(login.get()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)

        // The callback reaches the login activity that is already running as a new VIEW intent,
        // built from the URL the browser was sent.
        login.newIntent(Intent(Intent.ACTION_VIEW, CloudTestKit.allow(browser.dataString!!)))
        AppHarness.awaitUntil("the sign-in") { login.get().isFinishing }
        // With requests containing "authorize" filtered out, the log must hold exactly the token
        // exchange followed by the user-info call.
        assertEquals(listOf("POST /115/open/authCodeToToken", "GET /115/open/user/info"), drives.http.log.filter { !it.contains("authorize") })

        val tab = CloudTestKit.openCloudTab(main.get())
        AppHarness.awaitUntil("the listing") { "Movies" in CloudTestKit.listed(tab) }
        CloudTestKit.open(tab, "Movies", "Night Train (2019)")
        CloudTestKit.open(tab, "Night Train (2019)", "Night Train (2019).mkv")
        AppHarness.click("Night Train (2019).mkv")
        CloudTestKit.playing(main.get())
        // Playback only counts as reaching the drive if the log holds reads under /115/dl/.
        assertTrue(CloudTestKit.reads(drives.http.log, "/115/dl/").isNotEmpty())
    }
}
