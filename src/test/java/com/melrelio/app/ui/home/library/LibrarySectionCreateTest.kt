package com.melrelio.app.ui.home.library

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.library.scan.LibraryScanRepository
import com.melrelio.app.R
import com.melrelio.app.service.scraper.LibraryScrapeService
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.AppHarness

// Job 32: the hub's create card -> type, name, then a folder of the WebDAV share picked through the source and folder
// pickers; the folder picker stops at a hidden string (README) and shows the request's failure.
@RunWith(RobolectricTestRunner::class)
class LibrarySectionCreateTest {

    @Test
    fun theSharesFolderPickerStopsAtTheHiddenUrlPatterns() {
        LibraryFixtures.webdavSource()
        val main = AppHarness.startMain()
        AppHarness.click("Settings")
        AppHarness.click("Media libraries")
        val hub = AppHarness.follow<MelreLioLibraryActivity>(main.get()).get()
        AppHarness.awaitText("Local DAV")
        AppHarness.clickId(hub, R.id.library_serverCard)
        val create = AppHarness.follow<LibrarySectionCreateActivity>(hub).get()
        create.binding.cardTv.performClick()
        AppHarness.clickId(create, R.id.buttonNext)
        create.binding.etSectionName.setText("Series")
        AppHarness.clickId(create, R.id.buttonNext)

        create.binding.buttonAddFolder.performClick()
        val sources = AppHarness.follow<LibrarySourcePickerActivity>(create).get()
        AppHarness.click("Local DAV")
        AppHarness.returnResult(create, sources)
        AppHarness.follow<LibraryFolderPickerActivity>(create).get()
        // the share's URL goes through ResourceUrls' patterns, which the code hides: the picker lists no folder
        AppHarness.awaitText("WebDAV request failed")
    }
}
