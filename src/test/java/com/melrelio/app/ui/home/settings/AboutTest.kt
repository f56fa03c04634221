package com.melrelio.app.ui.home.settings

import android.content.Intent
import app.backdrop.TabItem
import com.melrelio.app.R
import com.melrelio.app.ui.home.library.LibraryFixtures
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.AppHarness

// Settings tab -> About: the website line opens the site, the icon the library scan debug screen
@RunWith(RobolectricTestRunner::class)
class AboutTest {

    @Test
    fun aboutOpensTheWebsiteAndTheScanDebugScreen() {
        val source = LibraryFixtures.webdavSource()
        val section = LibraryFixtures.section("Movies", "movie", source, "/Movies")
        LibraryFixtures.scrapedMovie(section, source, "Night Train", "930101", "/Movies/Night Train (2019)/Night Train (2019).mkv")
        val main = AppHarness.startMain().get()
        main.showTab(TabItem.SETTINGS)
        AppHarness.click("About")
        val about = AppHarness.follow<AboutActivity>(main).get()
        AppHarness.click("Website")
        val site = shadowOf(about).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, site.action)
        assertEquals("https://www.mediaapp.example/android", site.dataString)
        AppHarness.clickId(about, R.id.about_iconView)
        // the scan debug screen lists the section, its scraped movie and the folder it lies in
        AppHarness.follow<LibraryScanDebugActivity>(about)
        AppHarness.awaitText("movie  Night Train (2019)")
        assertTrue(AppHarness.hasText("Movies  movie"))
        assertTrue(AppHarness.hasText("/Movies/Night Train (2019)"))
    }
}
