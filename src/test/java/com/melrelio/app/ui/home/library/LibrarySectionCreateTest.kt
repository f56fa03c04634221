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

// The hub's create card -> type, name, then a folder of the SMB share picked through the source and folder
// pickers (a WebDAV share's folder picker stops at a hidden string, README); Save stores the section with that folder,
// queues its scan, and the hub lists it.
@RunWith(RobolectricTestRunner::class)
class LibrarySectionCreateTest {
    private lateinit var hub: MelreLioLibraryActivity
    private lateinit var create: LibrarySectionCreateActivity

    /** Settings -> Media libraries -> create card: a TV section "Series", its folder picker open on the SMB source. */
    private fun openTheFolderPicker(): LibraryFolderPickerActivity {
        LibraryFixtures.smbSource()
        val main = AppHarness.startMain()
        AppHarness.click("Settings")
        AppHarness.click("Media libraries")
        hub = AppHarness.follow<MelreLioLibraryActivity>(main.get()).get()
        AppHarness.awaitText("Local SMB")
        AppHarness.clickId(hub, R.id.library_serverCard)
        create = AppHarness.follow<LibrarySectionCreateActivity>(hub).get()
        create.binding.cardTv.performClick()
        AppHarness.clickId(create, R.id.buttonNext)
        create.binding.etSectionName.setText("Series")
        AppHarness.clickId(create, R.id.buttonNext)
        create.binding.buttonAddFolder.performClick()
        val sources = AppHarness.follow<LibrarySourcePickerActivity>(create).get()
        AppHarness.click("Local SMB")
        AppHarness.returnResult(create, sources)
        return AppHarness.follow<LibraryFolderPickerActivity>(create).get()
    }

    /** The picker's row of the folder [name], once the listing shows it. */
    private fun row(picker: LibraryFolderPickerActivity, name: String): View {
        val rows = picker.binding.rvFolders
        fun find() = (0 until rows.childCount).map(rows::getChildAt).firstOrNull { it.findViewById<TextView>(R.id.tvFolderName).text == name }
        AppHarness.awaitUntil("the folder row \"$name\"") { find() != null }
        return find()!!
    }

    @Test
    fun aFolderPickedOnTheShareMakesANewSection() {
        val folders = openTheFolderPicker()
        // the root lists the server's shares; the row itself opens one, its check mark picks it
        row(folders, "films").findViewById<View>(R.id.layoutContent).performClick()
        row(folders, "TV").findViewById<View>(R.id.ivCheck).performClick()
        AppHarness.settle()
        AppHarness.clickId(folders, R.id.confirmButton)
        AppHarness.returnResult(create, folders)
        AppHarness.awaitUntil("the picked folder on the create screen") { create.selectedFolders.map { it.folderPath } == listOf("films/TV") }

        AppHarness.clickId(create, R.id.buttonNext)
        AppHarness.awaitUntil("the screen to close") { create.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(create).resultCode)
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val section = runBlocking { LibraryScrapeService.getInstance(context).loadLibrarySummaries() }.single()
        assertEquals("Series" to "tv", section.name to section.mediaType)
        val repository = LibraryScanRepository.getInstance(context)
        assertEquals(listOf("films/TV"), runBlocking { repository.cacheLookup.loadFolders(section.id) }.map { it.folderPath })
        AppHarness.awaitUntil("the section's scan to be queued") { runBlocking { repository.scanState.first() } == setOf(section.id) }
        AppHarness.awaitUntil("the section in the hub") {
            hub.binding.sectionList.getChildAt(0)?.findViewById<TextView>(R.id.title)?.text == "Series"
        }
    }

    // The picker's back press climbs one folder level (FolderPickerBackCallback); at the root it closes the picker.
    @Test
    fun backInTheFolderPickerClimbsToTheParentFirst() {
        val folders = openTheFolderPicker()
        row(folders, "films").findViewById<View>(R.id.layoutContent).performClick()
        row(folders, "TV").findViewById<View>(R.id.layoutContent).performClick()
        row(folders, "Harbor Lights")

        folders.onBackPressedDispatcher.onBackPressed()
        row(folders, "Home Videos")
        folders.onBackPressedDispatcher.onBackPressed()
        row(folders, "films")
        assertEquals(false, folders.isFinishing)
        folders.onBackPressedDispatcher.onBackPressed()
        AppHarness.awaitUntil("the picker to close") { folders.isFinishing }
    }
}
