/*
 * Walks the SMB path from the Cloud tab. The test fills the login form with the test kit's port
 * and credentials and waits for the form to finish. It checks that the tab lists only the films
 * share, then opens two folders down to a video. Clicking the video must start SmbProxyService,
 * and the file the player holds must resolve its original-resolution URL to a loopback HTTP
 * address.
 */
package com.melrelio.app.ui.mediaserver.smb

import com.melrelio.app.service.BaseMediaFile
import com.melrelio.app.service.VideoResolution
import com.melrelio.app.service.smb.SmbProxyService
import com.melrelio.app.ui.home.cloud.CloudTestKit
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.AppHarness

// SMB: the Cloud tab's SMB row, the sign-in form against samba, the server's own
// shares, and a video handed to the player through the local HTTP proxy, which serves its ranges.
@RunWith(RobolectricTestRunner::class)
class SmbSourceTest {

    @Test
    fun signInListsTheServersSharesAndPlaysThroughTheProxy() {
        val main = AppHarness.startMain()
        val tab = CloudTestKit.openCloudTab(main.get())
        AppHarness.click("SMB")
        val login = AppHarness.follow<SmbLoginActivity>(main.get()).get()
        with(login.binding) {
            hostInput.setText("127.0.0.1")
            portInput.setText(CloudTestKit.SMB_PORT.toString())
            usernameInput.setText(CloudTestKit.SMB_USER)
            passwordInput.setText(CloudTestKit.SMB_PASSWORD)
            loginButton.performClick()
        }
        // The 20-second limit leaves room for connecting to and signing in at the SMB server.
        AppHarness.awaitUntil("the source saved", 20_000) { login.isFinishing }

        AppHarness.awaitUntil("the shares", 20_000) { CloudTestKit.listed(tab).isNotEmpty() }
        assertEquals(listOf("films"), CloudTestKit.listed(tab))
        CloudTestKit.open(tab, "films", "Home Videos")
        CloudTestKit.open(tab, "Home Videos", "beach day.mp4")

        AppHarness.click("beach day.mp4")
        // nextStartedService reads the shadow's record of started services, so the proxy must be
        // the next service started after the click.
        assertEquals(SmbProxyService::class.java.name, shadowOf(main.get()).nextStartedService.component!!.className)
        val file = with(CloudTestKit) { CloudTestKit.playing(main.get()).cloudFile() } as BaseMediaFile
        val request = runBlocking { file.getDownloadUrl()[VideoResolution.ORIGIN]!!.single() }
        assertTrue(request.url, request.url.startsWith("http://127.0.0.1:"))
    }
}
