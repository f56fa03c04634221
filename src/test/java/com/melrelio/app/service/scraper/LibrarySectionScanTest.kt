package com.melrelio.app.service.scraper

import android.view.View
import app.library.scan.LibraryScanRepository
import kotlinx.coroutines.flow.first
import androidx.test.core.app.ApplicationProvider
import com.melrelio.app.R
import com.melrelio.app.ui.home.library.LibraryFixtures
import com.melrelio.app.ui.home.library.MelreLioLibraryActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.backend.Backend
import testing.AppHarness
import java.nio.file.Path
import java.util.Base64

// Job 33: a rescan from the library hub runs the scan worker, which would list the WebDAV folders (nginx), recognize the
// files (the recognizer stand-in) and scrape them through the signed TMDB proxy; the listing stops at a hidden string
// (README), so the scans end with nothing found.
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class LibrarySectionScanTest {
    private val key = Base64.getEncoder().encodeToString(ByteArray(32) { it.toByte() })
    private val backend = Backend(Path.of("stubs/servers/data/library"), key)

    @Before
    fun startBackend() {
        val port = backend.start(0)
        System.setProperty("melrelio.catalog.proxy_url", "http://127.0.0.1:$port/proxy")
        System.setProperty("melrelio.catalog.proxy_key", key)
        LibraryFixtures.letWorkRun()
    }

    @After
    fun stopBackend() = backend.close()

    @Test
    fun rescanStopsAtTheHiddenUrlPatterns() {
        val source = LibraryFixtures.webdavSource()
        val movies = LibraryFixtures.section("Movies", "movie", source, "/Movies")
        val shows = LibraryFixtures.section("Shows", "tv", source, "/TV")
        // a match an earlier scan took from an .nfo, before the mode was switched to "Local files only"
        LibraryFixtures.scrapedMovie(movies, source, "Lantern Bay", "4242", "/Movies/Night Train (2019)/Night Train (2019).mkv")
        testing.applySettings(mapOf("library_preferences/scraper_mode" to "FILENAME_ONLY"))
        val main = AppHarness.startMain()
        AppHarness.click("Settings")
        AppHarness.click("Media libraries")
        val hubScreen = AppHarness.follow<MelreLioLibraryActivity>(main.get())
        val hub = hubScreen.get()
        AppHarness.awaitText("Shows")
        for (i in 0..1) {
            hub.binding.sectionList.getChildAt(i).findViewById<View>(R.id.actionButton).performClick()
            AppHarness.awaitText("Rescan")
            AppHarness.click("Rescan")
        }
        val service = LibraryScrapeService.getInstance(ApplicationProvider.getApplicationContext())
        val jobs = LibraryScanRepository.getInstance(ApplicationProvider.getApplicationContext()).scanJobDao.scanJobs
        // the share's URL goes through ResourceUrls' patterns, which the code hides: the scans end with nothing listed
        AppHarness.awaitUntil("both scans to end", 60_000) {
            runBlocking { jobs.first() }.let { all -> all.size == 2 && all.all { it.status !in setOf("QUEUED", "RUNNING") } }
        }
        assertTrue(runBlocking { service.getMediaBySection(movies.id).isEmpty() && service.getMediaBySection(shows.id).isEmpty() })
    }
}
