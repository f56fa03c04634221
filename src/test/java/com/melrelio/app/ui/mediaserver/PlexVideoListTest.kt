/*
 * Runs the paging and filter checks against a Plex server and its plex.tv companion, both on free
 * ports. The library has 35 films, and sidecar JSON tags two of them Musical. After the PIN
 * sign-in the test opens View all and scrolls once to load the second page. It then reads the Plex
 * server's log for listing requests of size 30 and takes their Container-Start values.
 */
package com.melrelio.app.ui.mediaserver

import com.melrelio.app.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.plex.PlexServer
import standin.plex.PlexTv
import testing.AppHarness
import testing.MediaServers
import java.nio.file.Files

// On Plex: a section's "View all" lists it 30 at a time, each page starting where the last one ended; the genre
// and year chips narrow it
@RunWith(RobolectricTestRunner::class)
class PlexVideoListTest {
    @get:Rule
    val folder = TemporaryFolder()
    private lateinit var pms: PlexServer
    private lateinit var plexTv: PlexTv

    @After
    fun stop() {
        plexTv.close()
        pms.close()
    }

    @Test
    fun aPlexSectionIsListedPageByPage() {
        val library = MediaServers.movies(folder.root.toPath(), 35)
        for (film in listOf("Film 07 (1997)", "Film 33 (2023)")) Files.writeString(library.resolve("Movies/$film.json"), """{"Genres": ["Musical"]}""")
        pms = PlexServer(library).also { it.start(0) }
        // PlexTv is built on the media server, and the After method closes them in the reverse of
        // the order they started.
        plexTv = PlexTv(pms).also { it.start(0) }
        MediaServers.signInPlex(plexTv, "Film Archive")
        val main = AppHarness.startMain()
        MediaServers.browse(main.get(), "Film Archive")
        AppHarness.awaitText("View all")
        AppHarness.click("View all")
        val list = AppHarness.follow<MediaVideoListActivity>(main.get()).get()
        AppHarness.awaitUntil("the first page") { list.videoListAdapter.itemCount == 30 }
        list.binding.recyclerView.scrollBy(0, 100_000)
        AppHarness.awaitUntil("the second page") { list.videoListAdapter.itemCount == 35 }
        // Filtering on Size=30 keeps only the paged listing calls. With 35 items at 30 per page,
        // the starts are 0 and 30.
        val starts = pms.http.log.filter { it.contains("/all?") && it.contains("Size=30") }.map { Regex("Container-Start=\\d+").find(it)!!.value }
        assertEquals(listOf("Container-Start=0", "Container-Start=30"), starts)
        assertEquals(35, list.videoListAdapter.currentList.map { it.title }.toSet().size)
        AppHarness.clickId(list, R.id.genreChip)
        AppHarness.click("Musical")
        // This comparison uses a set, so the order of the two musicals is not fixed here, unlike
        // the year check below.
        AppHarness.awaitUntil("the musicals") { list.videoListAdapter.currentList.map { it.title }.toSet() == setOf("Film 07", "Film 33") }
        AppHarness.clickId(list, R.id.yearChip)
        AppHarness.click("2023")
        AppHarness.awaitUntil("the musical of 2023") { list.videoListAdapter.currentList.map { it.title } == listOf("Film 33") }
    }
}
