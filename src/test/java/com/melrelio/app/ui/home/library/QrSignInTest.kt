/*
 * Drives a cloud drive's sign-in through the app's screens and approves it over HTTP. signIn
 * starts the main screen, opens the Cloud tab, taps the named row and follows into the library
 * hub. The caller's lambda then reads the sign-in page's URL off the hub, which is turned into the
 * drive's approval request and fetched, and the helper waits for the hub's panel to report "Source
 * added". The 115 test gets that URL by decoding the QR image the panel shows, then checks which
 * drive the server issued a token for.
 */
package com.melrelio.app.ui.home.library

import android.graphics.drawable.BitmapDrawable
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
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

// A cloud drive's row on the Cloud tab opens the library hub on that drive, which shows its
// QR sign-in; the QR scanned (115) leads to the drive's page where the user allows it, and the drive
// becomes a source.
@RunWith(RobolectricTestRunner::class)
class QrSignInTest {
    /**
     * Port 0 lets the system pick a free port; each test instance gets its own server, closed
     * again in close.
     */
    private val drives = CloudDrives(CloudTestKit.files).apply { start(0) }

    @After
    fun close() = drives.close()

    /**
     * The lambda must return a URL containing "/device?", as the approval step rewrites that part.
     * Both activities are torn down before returning, the hub first.
     */
    private fun signIn(row: String, allowPage: (MelreLioLibraryActivity) -> String) {
        val main = AppHarness.startMain()
        CloudTestKit.openCloudTab(main.get())
        AppHarness.click(row)
        val hubController = AppHarness.follow<MelreLioLibraryActivity>(main.get())
        val hub = hubController.get()
        // readText sends a GET and only waits for it to finish; the response body is discarded.
        URL(allowPage(hub).replace("/device?", "/device/approve?")).readText()
        AppHarness.awaitUntil("the source added", 30_000) { hub.qrPanel!!.binding.statusText.text == "Source added" }
        hubController.pause().stop().destroy()
        main.pause().stop().destroy()
    }

    @Test
    fun theCloudTabs115RowShowsAQrCodeWhoseScanAddsTheDrive() {
        applySettings(drives.settings())
        signIn("115") { hub ->
            val image = hub.qrPanel!!.binding.qrImage
            AppHarness.awaitUntil("the QR code") { image.drawable != null }
            val bitmap = (image.drawable as BitmapDrawable).bitmap
            // getPixels fills one ARGB int per pixel with a row stride of the bitmap's width, so a
            // 200 by 200 image fills 40,000 entries in row order.
            val pixels = IntArray(bitmap.width * bitmap.height).also { bitmap.getPixels(it, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height) }
            // The pixels become luminance values, are binarized to black and white and are decoded
            // as a QR code; the decoded text is the URL that signIn approves.
            QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels)))).text
        }
        // One issued token means one completed sign-in, so this list proves exactly one, for this
        // drive.
        assertEquals(listOf("115"), drives.tokens.issued.map { it.drive })
    }
}
