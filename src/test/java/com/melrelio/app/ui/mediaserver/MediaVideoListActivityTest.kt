/*
 * Tests the paged video list for an Emby library in two ways. The first test builds a 35-film
 * library, signs in and opens "View all". It scrolls the list to the end, reads the server's
 * request log to see which page offsets were asked for, then tries the genre and year chips. The
 * second test builds the section and folder extras by hand with a live client, closes the server,
 * and starts the list activity directly so its first load fails.
 */
package com.melrelio.app.ui.mediaserver

import android.content.Intent
import app.data.model.EmbySectionWrapper
import app.emby.EmbyClient
import app.emby.EmbyConnectConfig
import app.mediaserver.ui.ErrorDialogState
import app.model.PlayerSource
import com.google.gson.Gson
import com.melrelio.app.AppGlobal
import com.melrelio.app.R
import com.melrelio.app.data.model.MediaFolder
import com.melrelio.app.service.MediaSourceType
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.media.MediaServer
import testing.AppHarness
import testing.EmbySources
import testing.MediaServers
import java.nio.file.Files

// A library's "View all" opens its paged list; scrolling to the end loads the next page, and nothing past the last;
// the genre and year chips narrow it
@RunWith(RobolectricTestRunner::class)
class MediaVideoListActivityTest {
    @get:Rule
    val folder = TemporaryFolder()
    /**
     * Each test assigns this before anything else, because the After method closes it.
     */
    private lateinit var server: MediaServer

    @After
    fun stop() = server.close()

    @Test
    fun anEmbyLibraryIsListedPageByPage() {
        val library = MediaServers.movies(folder.root.toPath(), 35)
        // Two of the 35 films get a sidecar JSON with the Western genre, so the genre chip later
        // has exactly two matches.
        for (film in listOf("Film 03 (1993)", "Film 12 (2002)")) Files.writeString(library.resolve("Movies/$film.json"), """{"Genres": ["Western"]}""")
        server = MediaServers.start(library)
        MediaServers.signIn("Emby", server)
        val main = AppHarness.startMain()
        MediaServers.browse(main.get(), "Film Archive")
        AppHarness.awaitText("View all")
        AppHarness.click("View all")
        val list = AppHarness.follow<MediaVideoListActivity>(main.get()).get()
        // The first page holds 30 items. With 35 films that leaves a second page of 5.
        AppHarness.awaitUntil("the first page") { list.videoListAdapter.itemCount == 30 }
        list.binding.recyclerView.scrollBy(0, 100_000)
        AppHarness.awaitUntil("the second page") { list.videoListAdapter.itemCount == 35 }
        // This scroll goes past the end again, and the one second of time that follows gives the
        // list a chance to ask for a page beyond the last. The log check below requires that no
        // such request was made.
        list.binding.recyclerView.scrollBy(0, 100_000)
        AppHarness.advance(1000)
        // Keeps only the item queries and takes each one's StartIndex, where !! fails the test if
        // one lacks it. With 35 items in pages of 30, the expected offsets are 0 and 30.
        val pages = server.http.log.filter { it.contains("/Items?") }.map { Regex("StartIndex=\\d+").find(it)!!.value }
        assertEquals(listOf("StartIndex=0", "StartIndex=30"), pages)
        // 35 distinct titles shows that the two pages neither overlap nor repeat an item.
        assertEquals(35, list.videoListAdapter.currentList.map { it.title }.toSet().size)
        AppHarness.clickId(list, R.id.genreChip)
        AppHarness.click("Western")
        // The comparison is order-sensitive: Film 12 (2002) must come before Film 03 (1993).
        AppHarness.awaitUntil("the westerns") { list.videoListAdapter.currentList.map { it.title } == listOf("Film 12", "Film 03") }
        AppHarness.clickId(list, R.id.yearChip)
        AppHarness.click("1993")
        // The year chip applies on top of the genre chip, so of the two westerns only the 1993 one
        // stays.
        AppHarness.awaitUntil("the western of 1993") { list.videoListAdapter.currentList.map { it.title } == listOf("Film 03") }
    }

    @Test
    fun aLibraryWhoseServerCannotBeReachedEndsInTheErrorState() {
        server = MediaServers.start(MediaServers.movies(folder.root.toPath(), 3))
        // the source and its library as the content screen hands them on, without saving the source
        val auth = EmbySources.signIn(server)
        val config = EmbyConnectConfig("http", "127.0.0.1", server.http.port().toString(), "alice", "wonderland", null, null, null, null, null)
        val source = PlayerSource(name = "Film Archive", type = "emby", authToken = Gson().toJson(auth), userId = auth.user.id, connectConfig = Gson().toJson(config))
        // getViews runs against the live server to fetch the real Movies view before the server is
        // closed, so the extras carry a section the app would receive.
        val movies = runBlocking { EmbyClient(source).getViews() }.first { it.name == "Movies" }
        // Closing the server here makes the list's own first load fail.
        server.close()
        val intent = Intent(AppGlobal.instance, MediaVideoListActivity::class.java)
            .putExtra("extra_section", EmbySectionWrapper(movies, config, auth, MediaSourceType.EMBY))
            .putExtra("extra_media_folder", MediaFolder("Film Archive", MediaFolder.FolderType.MEDIA_SERVER, listOf(source)))
        val list = AppHarness.start(MediaVideoListActivity::class.java, intent).get()
        // The check reads the view model's emptyState directly instead of looking for text on
        // screen.
        AppHarness.awaitUntil("the error state") { list.viewModel.emptyState.value is ErrorDialogState }
    }
}
