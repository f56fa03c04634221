/*
 * Builds a drive tree with one Blu-ray folder holding three .m2ts files of different sizes, then
 * starts the cloud drives and the backend and applies their settings to the app. The test signs in
 * to the Evvanor drive by handing the login WebView the redirect that the kit allows. It creates a
 * movie section on /Discs through LibraryScrapeService and triggers Rescan from the library hub.
 * After the scrape it checks the single movie's title and chosen file, plays it from the poster
 * wall, and confirms the drive served a download of that file.
 */
package com.melrelio.app.ui.player

import android.net.Uri
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import app.aliyun.LibrarySectionDraftFolder
import com.melrelio.app.R
import com.melrelio.app.data.database.MediaLibraryDatabase
import com.melrelio.app.service.scraper.LibraryScrapeService
import com.melrelio.app.ui.home.cloud.CloudStorageAddActivity
import com.melrelio.app.ui.home.cloud.CloudTestKit
import com.melrelio.app.ui.home.library.LibraryFixtures
import com.melrelio.app.ui.home.library.MelreLioLibraryActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.backend.Backend
import standin.drives.CloudDrives
import com.melrelio.app.ui.detail.MediaDetailActivity
import testing.AppHarness
import testing.PlayerEngines
import testing.TestMedia
import testing.applySettings
import java.nio.file.Files
import java.util.Base64

// A Blu-ray folder (BDMV/STREAM) in a library section is scanned as one movie, named by its folder, whose file
// is the disc's main stream (the largest .m2ts), which its Play from the poster wall plays. The movie's TMDB id has eight
// digits, which CastMatcher.parseTmdbId's hidden prefixes (README) cut to one without a throw (its own id leaves the player at 00:00)
@RunWith(RobolectricTestRunner::class)
class BluRayFolderTest {
    @get:Rule
    val folder = TemporaryFolder()
    /**
     * A 32-byte key made of the bytes 0 through 31, Base64-encoded and passed to the backend.
     */
    private val key = Base64.getEncoder().encodeToString(ByteArray(32) { it.toByte() })
    private val backend = Backend(catalogWithId("stubs/servers/data/library", "930101", "93010101"), key)
    /**
     * Assigned inside the test, and close needs it set.
     */
    private lateinit var drives: CloudDrives

    @After
    fun close() {
        backend.close()
        drives.close()
    }

    @Test
    fun aBluRayFolderIsScannedAsItsMainStream() {
        val stream = Files.createDirectories(folder.root.toPath().resolve("Discs/Night Train (2019)/BDMV/STREAM"))
        // TestMedia.wav gets 1, 5 and 2 for the three files, and the 5 makes 00001.m2ts the
        // largest, which must be picked as the main stream.
        Files.write(stream.resolve("00000.m2ts"), TestMedia.wav(1))
        Files.write(stream.resolve("00001.m2ts"), TestMedia.wav(5))
        Files.write(stream.resolve("00002.m2ts"), TestMedia.wav(2))
        // The drives serve the temporary folder, so the drive path /Discs is the directory built
        // above.
        drives = CloudDrives(folder.root.toPath()).apply { start(0) }
        backend.start(0)
        // Both calls come before startMain, so the app starts with the drive and backend addresses
        // in its settings.
        LibraryFixtures.letWorkRun()
        applySettings(drives.settings() + backend.settings())

        // the drive signed in from the Cloud tab (Evvanor: its WebView's redirect caught)
        val main = AppHarness.startMain()
        AppHarness.click("Cloud storage")
        val add = AppHarness.follow<CloudStorageAddActivity>(main.get()).get()
        AppHarness.click("Evvanor")
        val login = AppHarness.follow<com.melrelio.app.ui.evvanor.EvvanorPanLoginActivity>(add).get()
        val webView = AppHarness.allViews(login.window.decorView).filterIsInstance<WebView>().single()
        // lastLoadedUrl is the sign-in page the WebView opened, and CloudTestKit.allow derives
        // from it the redirect URI handed to the client below.
        val redirect = CloudTestKit.allow(shadowOf(webView).lastLoadedUrl)
        // Calling the client's shouldOverrideUrlLoading directly, with a main-frame GET redirect,
        // plays the part of the browser following the redirect. The client must catch it and
        // finish the sign-in.
        shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, object : WebResourceRequest {
            override fun getUrl(): Uri = redirect
            override fun isForMainFrame() = true
            override fun isRedirect() = true
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        })
        AppHarness.awaitUntil("the sign-in") { login.isFinishing }
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        // single fails the test unless exactly one evvanor source was saved.
        val source = runBlocking { MediaLibraryDatabase.getInstance(context).playerSourceDao().observeBySourceId("evvanor").first() }.single()

        // a movie section on the drive's Discs folder, rescanned from the library hub
        val discs = drives.tree.byPath("/Discs")
        val section = runBlocking {
            // The section is created directly in the service, so only the rescan goes through the
            // UI.
            LibraryScrapeService.getInstance(context).createLibrarySection(
                "Discs", "movie", listOf(LibrarySectionDraftFolder(source.id, source.name.orEmpty(), source.type, discs.id, "Discs", discs.path)),
            )
        }
        AppHarness.click("Settings")
        AppHarness.click("Media libraries")
        val hub = AppHarness.follow<MelreLioLibraryActivity>(main.get()).get()
        AppHarness.awaitText("Discs")
        // The first row of the section list is the Discs section, and its action button opens the
        // menu that holds Rescan.
        hub.binding.sectionList.getChildAt(0).findViewById<View>(R.id.actionButton).performClick()
        AppHarness.click("Rescan")
        val service = LibraryScrapeService.getInstance(context)
        // Allows up to 60 seconds for the scan and scrape to put media in the section.
        AppHarness.awaitUntil("the disc scraped", 60_000) { runBlocking { service.getMediaBySection(section.id).isNotEmpty() } }

        val movie = runBlocking { service.getMediaBySection(section.id) }.single()
        assertEquals("Night Train", movie.title)
        // The folder name without its year becomes the title, and the largest stream becomes the
        // matched file.
        assertEquals("00001.m2ts", movie.matchedFileName)

        // played from the poster wall: the engine reads the main stream from the drive
        hub.finish()
        // Player engines are installed only now, because the scrape needs none.
        PlayerEngines.install(context)
        AppHarness.click("Home")
        // The source selector switches Home to the MelreLio library, whose poster wall lists the
        // movie.
        AppHarness.clickId(main.get(), R.id.file_server_selector_view)
        AppHarness.click("MelreLio")
        AppHarness.click("Night Train")
        val detail = AppHarness.follow<MediaDetailActivity>(main.get())
        AppHarness.clickId(detail.get(), R.id.playButton)
        val player = AppHarness.follow<PlayerActivity>(detail.get()).get()
        AppHarness.awaitUntil("the engine playing", 20_000) { player.viewModel.playerStateView.value?.isPlaying == true }
        // The drive log must show a download by the id of 00001.m2ts, so the engine read the main
        // stream and not another file.
        val mainStream = drives.tree.byPath("/Discs/Night Train (2019)/BDMV/STREAM/00001.m2ts").id
        assertTrue(drives.http.log.toString(), drives.http.log.any { it.startsWith("GET /evvanor/dl/$mainStream/") })
    }
}
