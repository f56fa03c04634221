package com.melrelio.app.ui.mediaserver

import com.melrelio.app.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.media.MediaServer
import testing.AppHarness
import testing.MediaServers
import java.nio.file.Files

// A library's "View all" opens its paged list; scrolling to the end loads the next page, and nothing past the last;
// the genre and year chips narrow it
@RunWith(RobolectricTestRunner::class)
class MediaVideoListActivityTest {
    @get:Rule
    val folder = TemporaryFolder()
    private lateinit var server: MediaServer

    @After
    fun stop() = server.close()

    @Test
    fun anEmbyLibraryIsListedPageByPage() {
        val library = MediaServers.movies(folder.root.toPath(), 35)
        for (film in listOf("Film 03 (1993)", "Film 12 (2002)")) Files.writeString(library.resolve("Movies/$film.json"), """{"Genres": ["Western"]}""")
        server = MediaServers.start(library)
        MediaServers.signIn("Emby", server)
        val main = AppHarness.startMain()
        MediaServers.browse(main.get(), "Film Archive")
        AppHarness.awaitText("View all")
        AppHarness.click("View all")
        val list = AppHarness.follow<MediaVideoListActivity>(main.get()).get()
        AppHarness.awaitUntil("the first page") { list.videoListAdapter.itemCount == 30 }
        list.binding.recyclerView.scrollBy(0, 100_000)
        AppHarness.awaitUntil("the second page") { list.videoListAdapter.itemCount == 35 }
        list.binding.recyclerView.scrollBy(0, 100_000)
        AppHarness.advance(1000)
        val pages = server.http.log.filter { it.contains("/Items?") }.map { Regex("StartIndex=\\d+").find(it)!!.value }
        assertEquals(listOf("StartIndex=0", "StartIndex=30"), pages)
        assertEquals(35, list.videoListAdapter.currentList.map { it.title }.toSet().size)
        AppHarness.clickId(list, R.id.genreChip)
        AppHarness.click("Western")
        AppHarness.awaitUntil("the westerns") { list.videoListAdapter.currentList.map { it.title } == listOf("Film 12", "Film 03") }
        AppHarness.clickId(list, R.id.yearChip)
        AppHarness.click("1993")
        AppHarness.awaitUntil("the western of 1993") { list.videoListAdapter.currentList.map { it.title } == listOf("Film 03") }
    }
}
