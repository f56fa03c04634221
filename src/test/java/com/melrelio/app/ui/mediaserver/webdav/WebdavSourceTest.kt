package com.melrelio.app.ui.mediaserver.webdav

import com.melrelio.app.service.BaseMediaFile
import com.melrelio.app.service.VideoResolution
import com.melrelio.app.ui.home.cloud.CloudTestKit
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import testing.AppHarness

// WebDAV: the Cloud tab's WebDAV row, the sign-in form against nginx's WebDAV under
// the base path /dav, the listing, and the play request handed to the player.
@RunWith(RobolectricTestRunner::class)
class WebdavSourceTest {

    @Test
    fun signInUnderABasePathListsFoldersAndHandsThePlayerAnAnsweredUrl() {
        val main = AppHarness.startMain()
        val tab = CloudTestKit.openCloudTab(main.get())
        AppHarness.click("WebDAV")
        val login = AppHarness.follow<WebdavLoginActivity>(main.get()).get()
        with(login.binding) {
            hostInput.setText("127.0.0.1")
            portInput.setText(CloudTestKit.WEBDAV_DAV_PORT)
            usernameInput.setText(CloudTestKit.WEBDAV_USER)
            passwordInput.setText("wrong")
            pathInput.setText("/dav")
        }

        // a wrong password fails the connection test and saves nothing
        login.binding.loginButton.performClick()
        AppHarness.awaitUntil("the failed test") { ShadowToast.getTextOfLatestToast() == "Could not connect to the server" }
        assertFalse(login.isFinishing)

        login.binding.passwordInput.setText(CloudTestKit.WEBDAV_PASSWORD)
        login.binding.loginButton.performClick()
        AppHarness.awaitUntil("the source saved") { login.isFinishing }

        // the tab lists the share's top level, without the folder itself, and opens folders under /dav
        AppHarness.awaitUntil("the listing") { "Movies" in CloudTestKit.listed(tab) }
        assertEquals(listOf("Home Videos", "Movies", "TV", "readme.txt"), CloudTestKit.listed(tab).sorted())
        CloudTestKit.open(tab, "TV", "Harbor Lights")
        assertEquals(listOf("Harbor Lights"), CloudTestKit.listed(tab))
        CloudTestKit.open(tab, "Harbor Lights", "Season 1")
        CloudTestKit.open(tab, "Season 1", "Harbor Lights S01E02.mp4")

        // nginx answers the play URL only under the base path and with the credentials
        AppHarness.click("Harbor Lights S01E02.mp4")
        val file = with(CloudTestKit) { CloudTestKit.playing(main.get()).cloudFile() } as BaseMediaFile
        val request = runBlocking { file.getDownloadUrl()[VideoResolution.ORIGIN]!!.single() }
        assertEquals("http://127.0.0.1:18481/dav/TV/Harbor%20Lights/Season%201/Harbor%20Lights%20S01E02.mp4", request.url)
    }
}
