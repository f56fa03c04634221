/*
 * Checks what PlaybackReporter sends to Emby and Plex servers run locally by the test. The Emby
 * case signs in and resolves a movie's stream URLs, which opens a play session on the server. It
 * then calls the reporter's start, progress and stop in that order and expects all three reports
 * to carry that session and the item id. The Plex case makes one progress call and expects a
 * single timeline naming the movie's ratingKey, the state "playing" and the position in
 * milliseconds.
 */
package com.melrelio.app.ui.player

import app.data.model.EmbyMediaWrapper
import app.data.model.PlaybackResourceOptions
import app.emby.EmbyClient
import app.media.ResourceSelection
import app.plex.PlexApiClient
import app.plex.PlexMediaWrapper
import com.melrelio.app.AppGlobal
import com.melrelio.app.data.database.MediaLibraryDatabase
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.plex.PlexServer
import standin.plex.PlexTv
import testing.AppHarness
import testing.MediaServers

// What the player's reporter sends for the stream it plays: Emby's start, progress and stop carry the play
// session the server opened for it; Plex's timeline names the item by its ratingKey
@RunWith(RobolectricTestRunner::class)
class PlaybackReporterTest {

    @Test
    fun embyReportsCarryThePlaySessionOfTheStreamPlayed() {
        val server = MediaServers.start()
        try {
            MediaServers.signIn("Emby", server)
            // single() fails unless sign-in stored exactly one source with id emby; first() takes
            // the flow's current value instead of collecting forever.
            val source = runBlocking { MediaLibraryDatabase.getInstance(AppGlobal.instance).playerSourceDao().observeBySourceId("emby").first() }.single()
            val client = EmbyClient(source)
            val movies = runBlocking { client.getViews() }.first { it.name == "Movies" }
            val item = runBlocking { client.getLatestItems(movies) }.first { it.name == "Night Train" }
            val media = EmbyMediaWrapper(item, client.connectConfig, client.auth, client.serverType)
            val file = media.mediaSourceInfo.first()
            // Resolving the URLs sends the PlaybackInfo request, so the session read below exists
            // only after this call.
            val plan = runBlocking { file.resolveUrls(ResourceSelection.DEFAULT, PlaybackResourceOptions(0.0, null)) }
            val urls = plan.variants.flatMap { it.requests }.map { it.url }
            // the PlaybackInfo body is the bundled device profile
            assertTrue(server.playbackInfoBodies.last().contains("DeviceProfile"))
            // The last session key is taken as the one the resolve above opened.
            val playSession = server.playSessions.keys.last()

            val reporter = PlaybackReporter()
            val context = PlaybackSessionContext(media, null, file, null, null)
            // Start at 5 s of a 6420 s runtime, with the first resolved URL given as the stream
            // being played.
            reporter.onPlaybackStarted(context, 5.0, 6420.0, urls.first(), false)
            AppHarness.awaitUntil("the start report") { server.reports.any { it.kind == "start" } }
            // The trailing lambda ignores whatever the reporter passes back, since only the
            // server's side is checked.
            reporter.reportProgress(context, 20.0, 6420.0, false) { _, _, _ -> }
            AppHarness.awaitUntil("the progress report") { server.reports.any { it.kind == "progress" } }
            // Stop at 30 s: at 10,000,000 ticks per second this becomes the 300,000,000 ticks
            // asserted below.
            runBlocking { reporter.reportEmbyStop(client, item.id, 30.0, reporter.lastMediaId) }

            assertEquals(listOf("start", "progress", "stop"), server.reports.map { it.kind })
            assertTrue(server.reports.toString(), server.reports.all { it.playSessionId == playSession && it.itemId == item.id })
            assertEquals(300_000_000L, server.reports.last().positionTicks)
        } finally {
            server.close()
        }
    }

    @Test
    fun plexTimelineNamesTheItemByItsRatingKey() {
        val pms = PlexServer(MediaServers.library).also { it.start(0) }
        val plexTv = PlexTv(pms).also { it.start(0) }
        try {
            System.setProperty("melrelio.plex.api_url", plexTv.apiUrl())
            val client = PlexApiClient.getInstance(AppGlobal.instance)
            val resource = runBlocking { client.fetchResources(plexTv.accountToken) }.single()
            val movie = runBlocking { client.getSectionLatest(resource, "1", limit = 10) }.first { it.title == "Night Train" }
            val media = PlexMediaWrapper(movie, resource)

            // No stream file is passed here, so the timeline has only the wrapped Plex item to
            // name.
            PlaybackReporter().reportProgress(PlaybackSessionContext(media, null, null, null, null), 30.0, 6420.0, false) { _, _, _ -> }
            AppHarness.awaitUntil("the timeline report") { pms.timelines.isNotEmpty() }
            val timeline = pms.timelines.single()
            assertEquals(movie.ratingKey, timeline.ratingKey)
            assertEquals("playing", timeline.state)
            // The 30.0-second position arrives as 30,000 ms.
            assertEquals(30_000L, timeline.timeMs)
        } finally {
            plexTv.close()
            pms.close()
        }
    }
}
