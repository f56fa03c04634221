package com.melrelio.app.ui.home.cloud

import app.model.PlayerSource
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import testing.AppHarness

// Job 30: an external storage source, as the volume watcher saves one, is the Cloud tab's source like any
// other: the header names it and its listing runs, here telling that the volume is not mounted (Robolectric
// has no storage volumes to grant).
@RunWith(RobolectricTestRunner::class)
class ExternalStorageTabTest {

    @Test
    fun theCloudTabOpensAnExternalStorageSource() {
        CloudTestKit.save(PlayerSource(name = "USB drive", type = "external_storage", connectConfig = """{"volumeUuid":"1234-ABCD"}"""))
        val main = AppHarness.startMain()
        val tab = CloudTestKit.openCloudTab(main.get())
        AppHarness.awaitUntil("the source's state") { ShadowToast.getTextOfLatestToast() == "Offline" }
        assertEquals("USB drive", tab.binding.tvCloudHeaderTitle.text)
    }
}
