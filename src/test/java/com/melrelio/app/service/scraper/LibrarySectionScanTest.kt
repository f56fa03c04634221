package com.melrelio.app.service.scraper

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.mediaserver.ui.HomeSectionAdapter
import androidx.test.core.app.ApplicationProvider
import app.library.scan.LibraryScanRepository
import app.library.scan.PendingScanResumer
import app.library.scan.ScanPriority
import app.library.scan.ScanTrigger
import app.model.LibraryScanFolderEntity
import com.melrelio.app.R
import com.melrelio.app.ui.home.cloud.CloudTestKit
import com.melrelio.app.ui.home.library.LibraryFixtures
import com.melrelio.app.ui.home.library.MelreLioLibraryActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.backend.Backend
import testing.AppHarness
import java.io.File
import java.nio.file.Path
import java.util.Base64
import java.util.Date
import java.util.UUID

// A rescan from the library hub runs the scan worker, which lists the folders of the SMB share
// (samba; a WebDAV share's listing stops at a hidden string, README), recognizes the files (the recognizer stand-in)
// and scrapes them through the signed TMDB proxy (the backends' stand-in, with works for the share's movie and
// episode); the rescan replaces the section's earlier match and stamps its folders, and the matches show on the Home
// tab's poster wall.
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class LibrarySectionScanTest : ScrapeProxyTest() {
    @Test
    fun rescanMatchesTheMovieAndTheEpisode() {
        val source = LibraryFixtures.smbSource()
        val movies = LibraryFixtures.section("Movies", "movie", source, "films/Movies")
        val shows = LibraryFixtures.section("Shows", "tv", source, "films/TV")
        // a match an earlier scan took from an .nfo, before the mode was switched to "Local files only"
        LibraryFixtures.scrapedMovie(movies, source, "Lantern Bay", "4242", "films/Movies/Night Train (2019)/Night Train (2019).mkv")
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
        AppHarness.awaitUntil("both sections scraped", 60_000) {
            runBlocking { service.getMediaBySection(movies.id).isNotEmpty() && service.getMediaBySection(shows.id).isNotEmpty() }
        }
        AppHarness.awaitUntil("the earlier match replaced and the folders stamped", 60_000) {
            runBlocking { service.getMediaBySection(movies.id).map { it.title } == listOf("Night Train") && service.loadLibrarySummaries().all { it.lastScanAt != null } }
        }
        hubScreen.pause().stop().destroy()
        AppHarness.click("Home")
        AppHarness.clickId(main.get(), R.id.file_server_selector_view)
        AppHarness.click("MelreLio")
        AppHarness.awaitText("Night Train")
        assertFalse(AppHarness.hasText("Lantern Bay"))
        // the second section's row lies below the first: scrolled to, as a user does
        AppHarness.allViews(main.get().window.decorView).filterIsInstance<RecyclerView>()
            .first { it.adapter is HomeSectionAdapter }.scrollToPosition(1)
        AppHarness.awaitText("Harbor Lights")
    }
}

// A scan the app's end cut off resumes when the app starts again (PendingScanResumer, as AppGlobal.onCreate launches
// it): the matches of the folders it had finished stay, and the folders left add theirs, each once. (A class of its
// own, so a JVM of its own: the app's singletons are static.)
@RunWith(RobolectricTestRunner::class)
class ResumedLibraryScanTest : ScrapeProxyTest() {
    @Test
    fun aResumedScanKeepsTheEarlierMatchesAndAddsTheRest() {
        val source = LibraryFixtures.smbSource()
        val movies = LibraryFixtures.section("Movies", "movie", source, "films/Movies")
        val repository = LibraryScanRepository.getInstance(ApplicationProvider.getApplicationContext())
        // the run cut off, as the scan records it: the section's folder listed, Lantern Bay's folder done and its match
        // stored, Night Train's folder under way
        val job = runBlocking { repository.createScanJob(movies, ScanPriority.FOREGROUND, ScanTrigger.MANUAL) }
        fun folder(path: String, parent: String?, status: String) = LibraryScanFolderEntity(
            UUID.nameUUIDFromBytes("${job.jobId}:$path".toByteArray()).toString(), job.jobId, path, path, source.type, source.id,
            parent, if (parent == null) 0 else 1, status, enqueuedAt = Date(), updatedAt = Date(),
        )
        runBlocking {
            repository.scanJobDao.insertJob(job.copy(status = "RUNNING", startedAt = Date()))
            repository.scanJobDao.insertFolder(folder("films/Movies", null, "COMPLETED"))
            repository.scanJobDao.insertFolder(folder("films/Movies/Lantern Bay (2018)", "films/Movies", "COMPLETED"))
            repository.scanJobDao.insertFolder(folder("films/Movies/Night Train (2019)", "films/Movies", "RUNNING"))
        }
        LibraryFixtures.scrapedMovie(movies, source, "Lantern Bay", "4242", "films/Movies/Lantern Bay (2018)/Lantern Bay (2018).mkv")

        repository.scope.launch(block = PendingScanResumer(repository))
        AppHarness.awaitUntil("the resumed scan finished", 60_000) {
            runBlocking { repository.scanJobDao.getJob(job.jobId)?.status == "COMPLETED" }
        }
        val service = LibraryScrapeService.getInstance(ApplicationProvider.getApplicationContext())
        assertEquals(listOf("Lantern Bay", "Night Train"), runBlocking { service.getMediaBySection(movies.id) }.map { it.title }.sorted())
    }
}

// An episode named by its number alone ("S01E01.mkv") takes its show's name from the folder it lies in, so the
// rescan matches the folder's show. The share's folder is one of its own (CloudTestKit.scratch), removed after. (A class
// of its own, so a JVM of its own: the app's singletons are static.)
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class EpisodeInShowFolderScanTest : ScrapeProxyTest() {
    @Test
    fun anEpisodeNamedOnlyByItsNumberIsMatchedToItsFoldersShow() {
        val scratch = CloudTestKit.scratch("notes.txt")
        try {
            File(scratch, "Harbor Lights").apply { mkdirs() }.resolve("S01E01.mkv").writeText("")
            val shows = LibraryFixtures.section("Shows", "tv", LibraryFixtures.smbSource(), "films/Home Videos/${scratch.name}")
            val main = AppHarness.startMain()
            AppHarness.click("Settings")
            AppHarness.click("Media libraries")
            val hub = AppHarness.follow<MelreLioLibraryActivity>(main.get()).get()
            AppHarness.awaitText("Shows")
            hub.binding.sectionList.getChildAt(0).findViewById<View>(R.id.actionButton).performClick()
            AppHarness.awaitText("Rescan")
            AppHarness.click("Rescan")
            val context = ApplicationProvider.getApplicationContext<android.content.Context>()
            val jobs = LibraryScanRepository.getInstance(context).scanJobDao.scanJobs
            AppHarness.awaitUntil("the scan to end", 60_000) { runBlocking { jobs.first() }.single().status !in setOf("QUEUED", "RUNNING") }
            val service = LibraryScrapeService.getInstance(context)
            assertEquals(listOf("Harbor Lights"), runBlocking { service.getMediaBySection(shows.id) }.map { it.title })
        } finally {
            scratch.deleteRecursively()
        }
    }
}

/** The signed TMDB proxy the scans scrape through (the backends' stand-in), started for each case, and the work let run. */
abstract class ScrapeProxyTest {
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
}
