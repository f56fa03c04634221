package com.melrelio.app.service.scraper

import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.library.scan.LibraryScanRepository
import com.melrelio.app.R
import com.melrelio.app.ui.home.library.LibraryFixtures
import com.melrelio.app.ui.home.library.MelreLioLibraryActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testing.AppHarness

// A scan whose recognizer can't load (an Error, not an Exception) ends as failed, with the reason, and is not left
// running for the next start to queue again (the section is on the SMB share: a WebDAV share's listing stops before the
// recognizer, at a hidden string: README).
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [MissingRecognizer::class], instrumentedPackages = ["com.melrelio.recognizer"])
class ScanWithoutRecognizerTest {

    @Test
    fun theScanEndsFailed() {
        LibraryFixtures.letWorkRun()
        LibraryFixtures.section("Movies", "movie", LibraryFixtures.smbSource(), "films/Movies")
        val main = AppHarness.startMain()
        AppHarness.click("Settings")
        AppHarness.click("Media libraries")
        val hub = AppHarness.follow<MelreLioLibraryActivity>(main.get()).get()
        AppHarness.awaitText("Movies")
        hub.binding.sectionList.getChildAt(0).findViewById<View>(R.id.actionButton).performClick()
        AppHarness.click("Rescan")

        val jobs = LibraryScanRepository.getInstance(ApplicationProvider.getApplicationContext()).scanJobDao.scanJobs
        AppHarness.awaitUntil("the job to end", 30_000) { runBlocking { jobs.first() }.single().status !in setOf("QUEUED", "RUNNING") }
        val job = runBlocking { jobs.first() }.single()
        // the reason is the Error's own account of itself (the class loader may hand it on wrapped)
        assertTrue("${job.status} ${job.lastError}", job.status == "FAILED" && job.lastError.orEmpty().substringBefore(':').endsWith("Error"))
        AppHarness.awaitUntil("the scanning marker off") {
            hub.binding.sectionList.getChildAt(0).findViewById<View>(R.id.selectedIndicator).visibility != View.VISIBLE
        }
    }
}
