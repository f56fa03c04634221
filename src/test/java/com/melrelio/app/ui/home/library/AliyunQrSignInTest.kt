package com.melrelio.app.ui.home.library

import com.melrelio.app.ui.home.cloud.CloudTestKit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.backend.Backend
import standin.drives.CloudDrives
import testing.AppHarness
import testing.applySettings
import java.net.URL
import java.nio.file.Path

// The library hub's drive sign-in, Aliyun's branch: the QR code comes through the app's function from the drive, its status is
// polled, and the authorization code it yields is exchanged through the function for the token that
// saves the drive.
@RunWith(RobolectricTestRunner::class)
class AliyunQrSignInTest {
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
    fun theCloudTabsAliyunRowShowsAQrCodeWhoseApprovalAddsTheDrive() {
        applySettings(drives.settings() + backend.settings())
        val main = AppHarness.startMain()
        CloudTestKit.openCloudTab(main.get())
        AppHarness.click("Aliyun Drive")
        val hub = AppHarness.follow<MelreLioLibraryActivity>(main.get()).get()
        AppHarness.awaitUntil("the QR code") { hub.qrViewModel.uiState.value?.code?.imageUrl != null }
        URL(hub.qrViewModel.uiState.value!!.code!!.imageUrl!!.replace("/device?", "/device/approve?")).readText()
        AppHarness.awaitUntil("the source added", 30_000) { hub.qrPanel!!.binding.statusText.text == "Source added" }
        assertEquals(listOf("aliyun"), drives.tokens.issued.map { it.drive })
    }
}
