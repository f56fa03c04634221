/*
 * Runs a local media server and an account service built on it, both on free ports, and checks the
 * server home's recovery and continue-watching removal against them. The server's port is noted
 * before the server is stopped, so the home first fails and shows Retry. The server is then
 * restarted on that same port, so the address the source saved stays valid. Removal is checked on
 * the server side, through the item's hidden flag, the logged PUT and an unchanged play count.
 */
package com.melrelio.app.ui.home.rec

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import standin.backend.Backend
import standin.plex.PlexServer
import standin.plex.PlexTv
import java.nio.file.Path
import testing.AppHarness
import testing.HomeTests
import testing.applySettings

// On a Plex server's home: a server that did not answer loads on Retry once it answers; an entry long-pressed
// in the continue-watching row and removed leaves the Plex Media Server's continue watching
@RunWith(RobolectricTestRunner::class)
class ServerHomePlexResumeTest {
    private val backend: Backend = HomeTests.backend()
    /**
     * start(0) takes a free port. The account service below is given this server, so the server is
     * created first.
     */
    private val pms = PlexServer(Path.of("stubs/servers/data/mediaserver")).also { it.start(0) }
    private val plexTv = PlexTv(pms).also { it.start(0) }

    @After
    fun close() {
        backend.close()
        plexTv.close()
        pms.close()
    }

    @Test
    fun aRemovedEntryLeavesTheServersContinueWatching() {
        applySettings(backend.settings())
        HomeTests.addPlexSource(plexTv)
        // Recording a position a third of the way in gives the item a resume point, which puts it
        // in the continue-watching row.
        val night = pms.library.all().first { it.name == "Night Train" }.also { pms.library.recordPosition(it, it.runTimeTicks() / 3) }
        // The port is read before closing, so the server can come back on the same port when Retry
        // is pressed.
        val port = pms.http.port().also { pms.close() }
        AppHarness.startMain()
        HomeTests.await("Sources")
        AppHarness.click("Sources")
        HomeTests.await("Melrelio Test Server")
        AppHarness.click("Melrelio Test Server")
        HomeTests.await("Retry")
        pms.start(port)
        AppHarness.click("Retry")
        HomeTests.await("Night Train")

        AppHarness.longClick("Night Train")
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        // The hidden flag is still false while the confirm dialog is up, so its change below comes
        // from the positive button alone.
        assertFalse(night.hidden)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        HomeTests.awaitCondition("the removal request") { night.hidden }
        assertTrue(pms.http.log.any { it.startsWith("PUT /actions/removeFromContinueWatching") })
        HomeTests.awaitCondition("the entry to leave the row") { !AppHarness.hasText("Night Train") }
        // A play count of zero shows that removal did not mark the item as watched.
        assertEquals(0, night.playCount)
    }
}
