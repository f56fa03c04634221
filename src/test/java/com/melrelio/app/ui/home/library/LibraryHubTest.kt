package com.melrelio.app.ui.home.library

import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.library.scan.LibraryScanRepository
import app.library.scan.ScanPriority
import app.library.scan.ScanTrigger
import com.melrelio.app.R
import com.melrelio.app.ui.mediaserver.webdav.WebdavLoginActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.AppHarness

// Settings -> Media libraries. A storage source's "More" offers its options, and "Edit connection" opens its
// login screen; a section with a queued scan carries the scanning marker, and its menu edits, rescans or deletes it.
@RunWith(RobolectricTestRunner::class)
class LibraryHubTest {

    @Test
    fun sourceOptionsOpenTheConnectionAndASectionBeingScannedIsMarked() {
        val source = LibraryFixtures.webdavSource()
        val section = LibraryFixtures.section("My Movies", "movie", source, "/Movies")
        // A queued job with no worker behind it, as one waits for the network
        runBlocking {
            LibraryScanRepository.getInstance(ApplicationProvider.getApplicationContext())
                .createScanJob(section, ScanPriority.FOREGROUND, ScanTrigger.MANUAL)
        }
        val main = AppHarness.startMain()
        AppHarness.click("Settings")
        AppHarness.click("Media libraries")
        val hub = AppHarness.follow<MelreLioLibraryActivity>(main.get()).get()
        AppHarness.awaitText("My Movies")
        fun row(): View = hub.binding.sectionList.getChildAt(0)
        AppHarness.awaitUntil("the scanning marker") { row().findViewById<View>(R.id.selectedIndicator).visibility == View.VISIBLE }

        row().findViewById<View>(R.id.actionButton).performClick()
        AppHarness.awaitText("Rescan")
        AppHarness.click("Edit")
        val edit = shadowOf(hub).nextStartedActivity
        assertEquals(LibrarySectionCreateActivity::class.java.name, edit.component!!.className)
        assertEquals(section.id, edit.getStringExtra("extra_section_id"))

        AppHarness.click("More")
        AppHarness.click("Edit connection")
        val login = shadowOf(hub).nextStartedActivity
        assertEquals(WebdavLoginActivity::class.java.name, login.component!!.className)
        assertEquals(source.id, login.getStringExtra("sourceId"))

        // Delete, confirmed, removes the section: the repository no longer holds it and its row goes
        row().findViewById<View>(R.id.actionButton).performClick()
        AppHarness.awaitText("Rescan")
        AppHarness.click("Delete")
        AppHarness.awaitText("Delete section My Movies?")
        AppHarness.click("Delete")
        val repository = LibraryScanRepository.getInstance(ApplicationProvider.getApplicationContext())
        AppHarness.awaitUntil("the section gone") { runBlocking { repository.cacheLookup.loadSection(section.id) } == null && hub.binding.sectionList.childCount == 0 }
    }
}
