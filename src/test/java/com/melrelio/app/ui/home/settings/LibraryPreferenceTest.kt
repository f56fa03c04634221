/*
 * Opens library preferences from the settings tab, picks local-files-only from the scraping
 * dialog, and checks that FILENAME_ONLY is stored under scraper_mode in library_preferences. It
 * also checks that the row's text updates to the new mode.
 */
package com.melrelio.app.ui.home.settings

import android.content.Context
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.AppHarness

// Settings -> Library preferences. The scraping dialog offers the scraper's modes and the choice is stored
// where the scan reads it.
@RunWith(RobolectricTestRunner::class)
class LibraryPreferenceTest {

    @Test
    fun choosingLocalFilesOnlyIsStoredAndShown() {
        val main = AppHarness.startMain()
        AppHarness.click("Settings")
        AppHarness.click("Library preferences")
        val screen = AppHarness.follow<LibraryPreferenceActivity>(main.get()).get()
        // The row is opened through its current label "Smart", the mode this fresh state starts
        // with.
        AppHarness.click("Smart")
        AppHarness.awaitText("Local files only")
        AppHarness.click("Local files only")
        val prefs = ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("library_preferences", Context.MODE_PRIVATE)
        assertEquals("FILENAME_ONLY", prefs.getString("scraper_mode", null))
        // Waits rather than asserting at once, because the row's text may update after the
        // preference is written.
        AppHarness.awaitUntil("the row to show the new mode") {
            AppHarness.allViews(screen.window.decorView).any { it is TextView && it.text.toString() == "Local files only" }
        }
    }
}
