package com.melrelio.app.ui.home.cloud

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.os.UserHandle
import android.os.storage.StorageManager
import androidx.test.core.app.ApplicationProvider
import app.model.PlayerSource
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.StorageVolumeBuilder
import testing.AppHarness
import java.io.File

// External storage in the Cloud tab. A removable volume mounted while the app runs is saved as a source by the
// volume watcher the app starts, and the tab lists it; a saved source whose volume is gone is the tab's source like any
// other: the header names it and its listing runs, telling that the volume is not mounted.
@RunWith(RobolectricTestRunner::class)
class ExternalStorageTabTest {

    @Test
    fun theCloudTabOpensAnExternalStorageSource() {
        // a card goes in: the platform lists its volume and broadcasts the mount
        val context = ApplicationProvider.getApplicationContext<Context>()
        val path = File("/storage/5A2C-77E1")
        shadowOf(context.getSystemService(StorageManager::class.java)).addStorageVolume(
            StorageVolumeBuilder("public:179,65", path, "Trail camera card", UserHandle.getUserHandleForUid(0), Environment.MEDIA_MOUNTED)
                .setIsRemovable(true).setFsUuid("5A2C-77E1").build()
        )
        context.sendBroadcast(Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(path)))
        val main = AppHarness.startMain()
        val tab = CloudTestKit.openCloudTab(main.get())
        AppHarness.awaitUntil("the card in the header") { tab.binding.tvCloudHeaderTitle.text == "Trail camera card" }

        CloudTestKit.save(PlayerSource(name = "USB drive", type = "external_storage", connectConfig = """{"volumeUuid":"1234-ABCD"}"""))
        AppHarness.awaitUntil("the saved source offered") { tab.sources.any { it.name == "USB drive" } }
        tab.binding.imgCloudPickerChevron.performClick()
        AppHarness.click("USB drive")
        AppHarness.awaitUntil("the source's state") { ShadowToast.getTextOfLatestToast() == "Offline" }
        assertEquals("USB drive", tab.binding.tvCloudHeaderTitle.text)
    }
}
