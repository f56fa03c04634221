/*
 * Checks the app's start-up version check and update flow end to end. Each test instance starts a
 * backend server from stub data and a second HTTP server that serves a 64 KiB APK, and @After
 * closes both. The test adds a newer release whose apkFile points at the second server, and sends
 * the version check to the backend through a system property. It then waits for the update dialog,
 * taps Update now, and compares the saved APK byte for byte.
 */
package com.melrelio.app.ui.home.settings

import app.analytics.ApkFiles
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.Http
import standin.backend.Backend
import testing.AppHarness
import java.nio.file.Path

// The app's update (and its start-up version check): a newer release on the backends' stand-in brings up
// the update dialog at start, whose Update downloads the APK
@RunWith(RobolectricTestRunner::class)
class UpdateTest {
    private val backend = Backend(Path.of("stubs/servers/data"), null).apply { start(0) }
    /**
     * The bytes follow a repeating pattern, so the comparison checks content, not only length.
     */
    private val apk = ByteArray(64 * 1024) { (it % 251).toByte() }
    private val downloads = Http().route("GET /apk/{name}") { Http.bytes(200, "application/vnd.android.package-archive", apk) }.apply { start(0) }

    @After
    fun close() {
        backend.close()
        downloads.close()
    }

    @Test
    fun aNewerReleaseShowsTheUpdateDialogWhoseUpdateDownloadsTheApk() {
        backend.addRelease(JsonObject().apply {
            addProperty("platform", "android")
            addProperty("flavor", "mobile")
            addProperty("versionName", "1.1.36")
            addProperty("buildNumber", "136")
            addProperty("date", "2025-03-01T09:00:00Z")
            add("changeLog", JsonArray())
            addProperty("apkFile", downloads.baseUrl() + "/apk/melrelio-1.1.36.apk")
        })
        // Set before startMain, so the version check at start-up reads this backend's URL.
        System.setProperty("melrelio.version.api_url", backend.settings()["melrelio.version.api_url"]!!)
        val main = AppHarness.startMain().get()
        // The version check runs at start-up in the background, so this wait allows up to 30
        // seconds.
        AppHarness.awaitText("Version 1.1.36 is available", 30_000)
        AppHarness.awaitText("Build 136")
        AppHarness.click("Update now")
        AppHarness.awaitText("Download complete")
        // existingApk looks the file up by version name and build number, the same values the
        // release declared.
        assertArrayEquals(apk, ApkFiles.existingApk(main, "1.1.36", "136")!!.readBytes())
    }
}
