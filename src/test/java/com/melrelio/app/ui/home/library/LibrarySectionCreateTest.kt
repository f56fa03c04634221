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
// pickers; Save stores the section with that folder and queues its scan.
@RunWith(RobolectricTestRunner::class)
class LibrarySectionCreateTest {

    @Test
    fun aFolderPickedOnTheShareMakesANewSection() {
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
        val folders = AppHarness.follow<LibraryFolderPickerActivity>(create).get()
        AppHarness.awaitText("Home Videos")
        // the row's check mark picks the folder (the row itself opens it)
        val rows = folders.binding.rvFolders
        (0 until rows.childCount).map(rows::getChildAt).first { it.findViewById<TextView>(R.id.tvFolderName).text == "TV" }
            .findViewById<View>(R.id.ivCheck).performClick()
        AppHarness.settle()
        AppHarness.clickId(folders, R.id.confirmButton)
        AppHarness.returnResult(create, folders)
        AppHarness.awaitUntil("the picked folder on the create screen") { create.selectedFolders.map { it.folderPath } == listOf("/TV") }

        AppHarness.clickId(create, R.id.buttonNext)
        AppHarness.awaitUntil("the screen to close") { create.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(create).resultCode)
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val section = runBlocking { LibraryScrapeService.getInstance(context).loadLibrarySummaries() }.single()
        assertEquals("Series" to "tv", section.name to section.mediaType)
        AppHarness.awaitUntil("the section's scan to be queued") {
            runBlocking { LibraryScanRepository.getInstance(context).scanState.first() } == setOf(section.id)
        }
    }

    // The picker's back press climbs one folder level (FolderPickerBackCallback); at the root it closes the picker.
    @Test
    fun backInTheFolderPickerClimbsToTheParentFirst() {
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
        val folders = AppHarness.follow<LibraryFolderPickerActivity>(create).get()
        AppHarness.awaitText("Home Videos")
        val rows = folders.binding.rvFolders
        (0 until rows.childCount).map(rows::getChildAt).first { it.findViewById<TextView>(R.id.tvFolderName).text == "TV" }
            .findViewById<View>(R.id.layoutContent).performClick()
        AppHarness.awaitText("Harbor Lights")

        folders.onBackPressedDispatcher.onBackPressed()
        AppHarness.awaitText("Home Videos")
        assertEquals(false, folders.isFinishing)
        folders.onBackPressedDispatcher.onBackPressed()
        AppHarness.awaitUntil("the picker to close") { folders.isFinishing }
    }
}
