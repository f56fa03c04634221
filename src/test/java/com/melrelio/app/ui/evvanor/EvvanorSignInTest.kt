package com.melrelio.app.ui.evvanor

import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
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

// Evvanor: the add screen's Evvanor row loads the drive's sign-in page in its
// WebView; the redirect the page sends is caught and exchanged; the Cloud tab lists the drive and
// hands the player a URL the drive answers.
@RunWith(RobolectricTestRunner::class)
class EvvanorSignInTest {
    private val drives = CloudDrives(CloudTestKit.files).apply { start(0) }

    @After
    fun close() = drives.close()

    @Test
    fun webViewSignInSavesTheSourceAndItsFilesPlay() {
        applySettings(drives.settings())
        val main = AppHarness.startMain()
        AppHarness.click("Cloud storage")
        val add = AppHarness.follow<CloudStorageAddActivity>(main.get()).get()
        AppHarness.click("Evvanor")
        val login = AppHarness.follow<EvvanorPanLoginActivity>(add).get()
        // single() fails unless the login screen holds exactly one WebView.
        val webView = AppHarness.allViews(login.window.decorView).filterIsInstance<WebView>().single()
        // lastLoadedUrl is the sign-in page the screen opened; allow fetches it and returns its
        // allow link as a Uri.
        val redirect = CloudTestKit.allow(shadowOf(webView).lastLoadedUrl)
        val request = object : WebResourceRequest {
            override fun getUrl(): Uri = redirect
            override fun isForMainFrame() = true
            override fun isRedirect() = true
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        // Robolectric does not follow the redirect by itself, so the client is called directly, as
        // a real WebView would call it.
        shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, request)
        // The login activity finishing is the sign-in's sign of success.
        AppHarness.awaitUntil("the sign-in") { login.isFinishing }

        val tab = CloudTestKit.openCloudTab(main.get())
        AppHarness.awaitUntil("the listing") { "TV" in CloudTestKit.listed(tab) }
        CloudTestKit.open(tab, "TV", "Harbor Lights")
        CloudTestKit.open(tab, "Harbor Lights", "Season 1")
        CloudTestKit.open(tab, "Season 1", "Harbor Lights S01E02.mp4")
        AppHarness.click("Harbor Lights S01E02.mp4")
        CloudTestKit.playing(main.get())
        // A nonempty list of GETs under /evvanor/dl/ shows the player fetched the file from the
        // drive.
        assertTrue(CloudTestKit.reads(drives.http.log, "/evvanor/dl/").isNotEmpty())
    }
}
