/*
 * Submits one report from the feedback screen twice. The first submit has no upload address set
 * and must show the not-configured message. The second has a system property pointing at the local
 * backend, which must receive the report. The report is read back from the backend to check its
 * storage key, detail text, app version, build number and device idiom, and that its id matches
 * the one shown on screen. The property is cleared after each test, so later tests start with no
 * upload address.
 */
package com.melrelio.app.ui.home.settings

import android.widget.TextView
import app.backdrop.TabItem
import com.melrelio.app.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.backend.Backend
import testing.AppHarness
import java.nio.file.Path

// Settings tab -> Send feedback: the report reaches the backends' stand-in with the running app's
// version, and the screen shows its id; without an upload address it says so
@RunWith(RobolectricTestRunner::class)
class FeedbackTest {
    /**
     * Started on a free port in the field initializer, so each test gets its own backend, which
     * close stops.
     */
    private val backend = Backend(Path.of("stubs/servers/data"), null).apply { start(0) }

    @After
    fun close() {
        System.clearProperty("melrelio.feedback.upload_url")
        backend.close()
    }

    @Test
    fun aSentReportShowsItsIdAndAFailedOneSaysWhy() {
        val main = AppHarness.startMain().get()
        main.showTab(TabItem.SETTINGS)
        AppHarness.click("Send feedback")
        val feedback = AppHarness.follow<FeedbackActivity>(main).get()
        feedback.findViewById<TextView>(R.id.detail).text = "The episode list stays empty."

        AppHarness.clickId(feedback, R.id.submit)
        AppHarness.awaitText("Feedback isn't configured in this build")

        // The address comes from the backend's settings map; the !! fails the test at once if that
        // key is missing.
        System.setProperty("melrelio.feedback.upload_url", backend.settings()["melrelio.feedback.upload_url"]!!)
        AppHarness.clickId(feedback, R.id.submit)
        AppHarness.awaitUntil("the report") { backend.feedback.isNotEmpty() }
        // single() fails unless there is exactly one report, so the first, unconfigured submit
        // must not have stored one.
        val (key, report) = backend.feedbackReports().entries.single()
        // filed under the running app's platform (a phone), not android-tv
        assertTrue(key, key.contains("android-${java.time.LocalDate.now(java.time.ZoneOffset.UTC)}/"))
        val id = report.get("feedbackID").asString
        // The id on screen must be the one the backend received.
        AppHarness.awaitText("Feedback ID: $id")
        assertEquals("The episode list stays empty.", report.get("detail").asString)
        val app = report.getAsJsonObject("app")
        assertEquals("1.1.35", app.get("appVersion").asString)
        assertEquals(135, app.get("buildNumber").asInt)
        assertEquals("Android", report.getAsJsonObject("device").get("interfaceIdiom").asString)
    }
}
