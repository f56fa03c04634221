/*
 * Opens MediaDetailActivity for an item from each source: a catalog work from Discover matched to
 * an Emby library, a Plex show, an Emby movie and show, and a locally scanned movie. Each test
 * drives the season spinner, the episode sheet or Play, and reads through Robolectric's shadow the
 * intent handed to PlayerActivity. Its extras carry the media, the episode, the season as a
 * CountedRecord and the episode list. The Emby and Plex servers read the same data folder. Each
 * test starts only the servers it needs, and both are closed after every test.
 */
package com.melrelio.app.ui.detail

import android.content.Context
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.emby.EmbyEpisodeWrapper
import app.emby.EmbyMediaWrapper
import com.melrelio.app.R
import app.data.model.Episode
import app.media.CountedRecord
import app.plex.PlexApiClient
import app.plex.PlexConnection
import app.plex.PlexMedia
import app.plex.PlexResource
import app.backdrop.TabItem
import com.melrelio.app.ui.home.settings.GeneralSettingsActivity
import com.melrelio.app.ui.home.library.LibraryFixtures
import app.ui.compose.LocalMediaItem
import app.ui.compose.MediaDetailIntents
import com.melrelio.app.ui.player.PlayerActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import standin.media.MediaServer
import standin.plex.PlexServer
import standin.backend.Backend
import testing.AppHarness
import testing.EmbySources
import testing.applySettings
import java.nio.file.Path

// The detail page of an item from each source, and Play handing the title to the player
@RunWith(RobolectricTestRunner::class)
class MediaDetailActivityTest {
    /**
     * Gives the catalog test a fresh folder for its Den library, removed after the test.
     */
    @get:Rule
    val folder = TemporaryFolder()
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * Built here but started only by the tests that use it.
     */
    private val emby = MediaServer(Path.of("stubs/servers/data/mediaserver"))
    private val plex = PlexServer(Path.of("stubs/servers/data/mediaserver"))

    /**
     * Closes both servers after each test, whichever of them were started.
     */
    @After
    fun stop() {
        emby.close()
        plex.close()
    }

    /** The server as plex.tv's resource list gives it, and an item of it as the server's metadata answers it. */
    private fun plexItem(name: String): Pair<PlexMedia, PlexResource> {
        // start returns the chosen port, which the connection below needs.
        val port = plex.start(0)
        val connection = PlexConnection("http", "127.0.0.1", port, plex.baseUrl(), true, false, false)
        // Builds the resource from the server's own library id and token, so requests made through
        // it are accepted.
        val resource = PlexResource("Stand-in", "Plex Media Server", "PC", plex.library.serverId, plex.token, true, mutableListOf(connection), null, null)
        // first throws if the library holds no item of that name.
        val number = plex.library.all().first { it.name == name }.number
        // getMetaInfo answers a list; its first item, paired with the resource, is what the Plex
        // intent needs.
        return runBlocking { PlexApiClient.getInstance(context).getMetaInfo(resource, "/library/metadata/$number") }.first() to resource
    }

    @Test
    fun catalogWorkFromDiscoverPlaysFromTheSourceThatHoldsIt() {
        val backend = Backend(Path.of("stubs/servers/data"), null)
        backend.start(0)
        applySettings(backend.settings())
        // The show's id 900201 is the one the catalog path at the assertion below uses. `use`
        // closes Den when the block ends.
        MediaServer(EmbySources.library(folder.newFolder().toPath(), "Den", "Low Tide", "900201", "The Pull", "Slack Water")).use { den ->
            den.start(0)
            EmbySources.add(den, "Den")
            val main = AppHarness.startMain()
            AppHarness.click("Discover")
            AppHarness.awaitText("Because you watched crime dramas")
            AppHarness.click("Because you watched crime dramas")
            val detail = AppHarness.follow<MediaDetailActivity>(main.get())
            AppHarness.awaitText("The Pull")
            // Shows the page read season 1's episodes from the catalog.
            assertTrue(backend.http.log.contains("GET /catalog/tv/work-900201/seasons/1/episodes"))
            // season 2, then back to season 1: Play plays the episode the page shows
            AppHarness.awaitUntil("the seasons") { detail.get().binding.seasonSpinner.let { it.isShown && (it.adapter?.count ?: 0) > 1 } }
            detail.get().binding.seasonSpinner.performClick()
            // The dropdown opens in a window of its own, so the search covers the last window root
            // only.
            AppHarness.awaitUntil("the season list") { AppHarness.allViews(AppHarness.windowRoots().last()).any { it is TextView && it.isShown && it.text.toString() == "Season 2" } }
            AppHarness.click("Season 2")
            AppHarness.awaitText("Return")
            detail.get().binding.seasonSpinner.performClick()
            AppHarness.awaitUntil("the season list") { AppHarness.allViews(AppHarness.windowRoots().last()).any { it is TextView && it.isShown && it.text.toString() == "Season 1" } }
            AppHarness.click("Season 1")
            // Season 1 holds three episodes here, so a count of 3 means its list is back.
            AppHarness.awaitUntil("season 1's episodes again") { detail.get().episodeAdapter.itemCount == 3 }
            AppHarness.clickId(detail.get(), R.id.playButton)
            // Play asks which source to use, and "Den" names the Emby server holding the work.
            AppHarness.awaitText("Den")
            AppHarness.click("Den")
            val started = shadowOf(detail.get()).nextStartedActivity
            assertEquals(PlayerActivity::class.java.name, started.component?.className)
            assertEquals("Low Tide", started.getParcelableExtra<EmbyMediaWrapper>("extra_media")?.title)
            assertEquals("The Pull", started.getParcelableExtra<EmbyEpisodeWrapper>("extra_episode")?.title)
            // The count matches the season shown: 1 here, and 2 after index 1 is picked in the
            // Plex test.
            assertEquals(1, started.getParcelableExtra<CountedRecord>("extra_season")?.count)
        }
        backend.close()
    }

    @Test
    fun plexShowListsItsSeasonsEpisodesAndPlaysTheSelectedEpisode() {
        val (media, resource) = plexItem("Harbor Lights")
        val detail = AppHarness.start(MediaDetailActivity::class.java, MediaDetailIntents.newPlexIntent(context, media, resource))
        AppHarness.awaitUntil("season 1's episodes") { detail.get().episodeAdapter.itemCount == 2 }
        // Index 1 is the second season, which has one episode.
        detail.get().binding.seasonSpinner.setSelection(1)
        AppHarness.awaitUntil("season 2's episode") { detail.get().episodeAdapter.itemCount == 1 }
        AppHarness.click("Play")
        val started = shadowOf(detail.get()).nextStartedActivity
        assertEquals(PlayerActivity::class.java.name, started.component?.className)
        assertEquals(2, started.getParcelableExtra<CountedRecord>("extra_season")?.count)
        // The list handed over holds only the shown season's episodes.
        assertEquals(1, started.getParcelableArrayListExtra<Episode>("extra_episode_list")?.size)
        // back on season 1, Play plays the episode the page shows, of season 1
        detail.get().binding.seasonSpinner.setSelection(0)
        AppHarness.awaitUntil("season 1's episodes again") { detail.get().episodeAdapter.itemCount == 2 }
        AppHarness.click("Play")
        val again = shadowOf(detail.get()).nextStartedActivity
        assertEquals(1, again.getParcelableExtra<CountedRecord>("extra_season")?.count)
        // "Low Tide" is season 1's first episode, so Play takes the shown season's first episode.
        assertEquals("Low Tide", again.getParcelableExtra<Episode>("extra_episode")?.title)
    }

    @Test
    fun embyMovieShowsItsCastAndPlaysFromItsPage() {
        emby.start(0)
        // the play-button style picked in Settings -> General is the one the page's button shows
        val main = AppHarness.startMain().get()
        // Switches tabs directly rather than tapping the tab by its label.
        main.showTab(TabItem.SETTINGS)
        AppHarness.click("General")
        AppHarness.follow<GeneralSettingsActivity>(main).get()
        AppHarness.click("Appearance")
        // The style chosen here must show on the detail page's button below.
        AppHarness.click("Play online")
        val media = EmbySources.item(emby, "Night Train")
        val detail = AppHarness.start(MediaDetailActivity::class.java, MediaDetailIntents.newEmbyIntent(context, media))
        AppHarness.awaitText("Mara Ellison")
        // The button's text shows the style set in Settings reached the page.
        assertEquals("Play online", detail.get().binding.playButton.text.toString())
        assertTrue(AppHarness.hasText("A sleeper train crosses the border overnight."))
        AppHarness.clickId(detail.get(), R.id.playButton)
        val started = shadowOf(detail.get()).nextStartedActivity
        assertEquals(PlayerActivity::class.java.name, started.component?.className)
        assertEquals("Night Train", started.getParcelableExtra<EmbyMediaWrapper>("extra_media")?.title)
        // a series: season 2, then back to season 1; Play plays the episode the page shows, of season 1
        val show = AppHarness.start(MediaDetailActivity::class.java, MediaDetailIntents.newEmbyIntent(context, EmbySources.item(emby, "Harbor Lights")))
        AppHarness.awaitUntil("season 1's episodes") { show.get().episodeAdapter.itemCount == 2 }
        show.get().binding.seasonSpinner.setSelection(1)
        AppHarness.awaitUntil("season 2's episode") { show.get().episodeAdapter.itemCount == 1 }
        show.get().binding.seasonSpinner.setSelection(0)
        AppHarness.awaitUntil("season 1's episodes again") { show.get().episodeAdapter.itemCount == 2 }
        AppHarness.clickId(show.get(), R.id.playButton)
        val episode = shadowOf(show.get()).nextStartedActivity
        assertEquals("Low Tide", episode.getParcelableExtra<EmbyEpisodeWrapper>("extra_episode")?.title)
        assertEquals(1, episode.getParcelableExtra<CountedRecord>("extra_season")?.count)
        // Two episodes, matching season 1's list on the page.
        assertEquals(2, episode.getParcelableArrayListExtra<Episode>("extra_episode_list")?.size)
    }

    @Test
    fun episodePickedInTheEpisodeSheetPlaysAndThePageListTakesUpdatesAgain() {
        emby.start(0)
        val show = AppHarness.start(MediaDetailActivity::class.java, MediaDetailIntents.newEmbyIntent(context, EmbySources.item(emby, "Harbor Lights")))
        AppHarness.awaitUntil("season 1's episodes") { show.get().episodeAdapter.itemCount == 2 }
        // Keeps the page's adapter so the identity check below can tell whether the sheet replaced
        // it.
        val pageList = show.get().episodeAdapter
        // Tapping the episodes title opens the episode sheet.
        AppHarness.clickId(show.get(), R.id.episodesTitleText)
        AppHarness.awaitUntil("the episode sheet") { show.get().episodeDialog?.isShowing == true }
        AppHarness.click("Low Tide")
        // the sheet is let go and the page's own list is back, and the picked episode plays
        AppHarness.awaitUntil("the sheet let go") { show.get().episodeDialog == null }
        // Same instance, not merely an equal one: the page's list is reattached, so it takes
        // updates again.
        assertTrue(show.get().episodeAdapter === pageList)
        val started = shadowOf(show.get()).nextStartedActivity
        assertEquals("Low Tide", started.getParcelableExtra<EmbyEpisodeWrapper>("extra_episode")?.title)
    }

    @Test
    fun embySeasonThatFailsToLoadKeepsTheShownSeasonAndSaysSo() {
        emby.start(0)
        val show = AppHarness.start(MediaDetailActivity::class.java, MediaDetailIntents.newEmbyIntent(context, EmbySources.item(emby, "Harbor Lights")))
        AppHarness.awaitUntil("season 1's episodes") { show.get().episodeAdapter.itemCount == 2 }
        // With the server down, the next season load must fail.
        emby.close()
        show.get().binding.seasonSpinner.setSelection(1)
        // Any toast counts as the failure being reported.
        AppHarness.awaitUntil("the failure said") { ShadowToast.getTextOfLatestToast() != null }
        // The season and its two episodes stay as they were before the failed switch.
        assertEquals(1, show.get().viewModel.season.value?.count)
        assertEquals(2, show.get().episodeAdapter.itemCount)
    }
}

// The detail page of a movie a library scan stored, opened from Home's poster wall (a class of its own, so a JVM of its own for the
// library's database)
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class LocalMediaDetailTest {
    /**
     * The qualifiers fix a phone-sized screen for the poster wall.
     */
    @Test
    fun localMovieShowsItsPageAndPlaysFromIt() {
        val source = LibraryFixtures.smbSource()
        val section = LibraryFixtures.section("Movies", "movie", source, "films/Movies")
        // Stores a scanned movie in the library's database under the section's path, as a scan
        // would.
        LibraryFixtures.scrapedMovie(section, source, "Night Train", "930101", "films/Movies/Night Train (2019)/Night Train (2019).mkv")
        val main = AppHarness.startMain()
        // Opens the source selector and picks the local library, whose wall shows the stored
        // movie.
        AppHarness.clickId(main.get(), R.id.file_server_selector_view)
        AppHarness.click("MelreLio")
        AppHarness.click("Night Train")
        val detail = AppHarness.follow<MediaDetailActivity>(main.get())
        AppHarness.awaitUntil("the movie's own page") { detail.get().binding.titleText.text.toString() == "Night Train" }
        AppHarness.clickId(detail.get(), R.id.playButton)
        val started = shadowOf(detail.get()).nextStartedActivity
        assertEquals(PlayerActivity::class.java.name, started.component?.className)
        // The local page hands the player a LocalMediaItem rather than a server item.
        assertEquals("Night Train", started.getParcelableExtra<LocalMediaItem>("extra_media")?.title)
    }
}
