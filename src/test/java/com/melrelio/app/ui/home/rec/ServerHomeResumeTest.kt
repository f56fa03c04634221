/*
 * Checks against a local media server that confirming removal of a continue-watching entry on the
 * server's home hides the item from resume on the server. It also checks that the app sends the
 * per-user HideFromResume POST for that item's id, that the entry leaves the row, and that the
 * play count stays at zero. Each test gets its own backend and server, which are closed after it.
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
import standin.media.MediaServer
import testing.AppHarness
import testing.HomeTests
import testing.applySettings

// On a server's home: an entry long-pressed in the continue-watching row and removed is hidden from resume on
// the server
@RunWith(RobolectricTestRunner::class)
class ServerHomeResumeTest {
    private val backend: Backend = HomeTests.backend()
    private val emby: MediaServer = HomeTests.emby()

    @After
    fun close() {
        backend.close()
        emby.close()
    }

    @Test
    fun aRemovedEntryIsHiddenFromResumeOnTheServer() {
        applySettings(backend.settings())
        HomeTests.addEmbySource(emby)
        // A position at a third of the runtime gives the item a resume point, which places it in
        // the continue-watching row.
        val night = HomeTests.item(emby, "Night Train").also { emby.library.recordPosition(it, it.runTimeTicks() / 3) }
        AppHarness.startMain()
        HomeTests.await("Sources")
        AppHarness.click("Sources")
        HomeTests.await("ProbeEmby")
        AppHarness.click("ProbeEmby")
        HomeTests.await("Night Train")

        AppHarness.longClick("Night Train")
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        assertFalse(night.hidden)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        HomeTests.awaitCondition("the hide-from-resume request") { night.hidden }
        // The user id in the path is not pinned; only the prefix and this item's HideFromResume
        // segment are matched.
        assertTrue(emby.http.log.any { it.startsWith("POST /emby/Users/") && it.contains("/Items/${night.id}/HideFromResume") })
        HomeTests.awaitCondition("the entry to leave the row") { !AppHarness.hasText("Night Train") }
        // Zero plays shows that hiding is not done by marking the item as played.
        assertEquals(0, night.playCount)
    }
}
