package com.melrelio.app.ui.home.library

import com.melrelio.app.ui.home.cloud.CloudTestKit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.drives.CloudDrives
import testing.AppHarness
import testing.applySettings
import java.net.URL

// The library hub's drive sign-in, the device-code branch: the Cloud tab's Evvanor row opens the hub's sign-in panel with a
// code and the page to enter it on; allowed there, the drive becomes a source.
@RunWith(RobolectricTestRunner::class)
class DeviceCodeSignInTest {
    private val drives = CloudDrives(CloudTestKit.files).apply { start(0) }

    @After
    fun close() = drives.close()

    private fun signIn(row: String, allowPage: (MelreLioLibraryActivity) -> String) {
        val main = AppHarness.startMain()
        CloudTestKit.openCloudTab(main.get())
        AppHarness.click(row)
        val hubController = AppHarness.follow<MelreLioLibraryActivity>(main.get())
        val hub = hubController.get()
        URL(allowPage(hub).replace("/device?", "/device/approve?")).readText()
        AppHarness.awaitUntil("the source added", 30_000) { hub.qrPanel!!.binding.statusText.text == "Source added" }
        hubController.pause().stop().destroy()
        main.pause().stop().destroy()
    }

    @Test
    fun theCloudTabsEvvanorRowShowsADeviceCodeWhoseApprovalAddsTheDrive() {
        applySettings(drives.settings())
        signIn("Evvanor Drive") { hub ->
            val panel = hub.qrPanel!!.binding
            AppHarness.awaitUntil("the device code") { panel.userCode.text.isNotEmpty() }
            panel.verificationUrl.text.toString() + "?user_code=" + panel.userCode.text
        }
        assertEquals(listOf("evvanor"), drives.tokens.issued.map { it.drive })
    }
}
