/*
 * Drives the home tab of a fresh install through its sources sheet with Robolectric. A typed link
 * that fails validation must leave the dialog open with an error on its field and start no
 * activity. A file returned from the system document picker must launch the player with the file's
 * name. Both tests start MainActivity through AppHarness and wait for a row's text to appear
 * before clicking it.
 */
package com.melrelio.app.ui.home.rec

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import app.browse.model.LibraryLocator
import com.melrelio.app.ui.player.PlayerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testing.AppHarness

// The home tab of a new user with no source yet: its sources sheet plays a link or a local file
@RunWith(RobolectricTestRunner::class)
class HomeFragmentTest {

    /**
     * Opens the link dialog, fills its first EditText and presses the positive button. It then
     * settles, so any validation or activity start has finished before the caller asserts, and
     * returns the dialog so the caller can check that it stayed open.
     */
    private fun typeLink(text: String): AlertDialog {
        AppHarness.click("Play a link")
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        AppHarness.allViews(dialog.window!!.decorView).filterIsInstance<EditText>().first().setText(text)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        AppHarness.settle()
        return dialog
    }

    @Test
    fun aLinkWithNoHostKeepsTheDialogAndStartsNothing() {
        val activity = AppHarness.startMain().get()
        AppHarness.awaitText("Play a link")
        val dialog = typeLink("not a url at all")
        assertTrue(dialog.isShowing)
        // A non-null error on the field is the visible sign that the input was rejected.
        assertNotNull(AppHarness.allViews(dialog.window!!.decorView).filterIsInstance<EditText>().first().error)
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun aPickedLocalFileOpensThePlayerWithItsName() {
        val activity = AppHarness.startMain().get()
        AppHarness.awaitText("Play a local file")
        // the sheet's cloud storage row says what it holds
        assertTrue(AppHarness.hasText("Cloud drives and network shares"))
        AppHarness.click("Play a local file")
        // The picker is started for a result, so it is read from the started-for-result queue
        // rather than from nextStartedActivity.
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.action)
        assertEquals(listOf("video/*", "audio/*"), picker.intent.getStringArrayExtra(Intent.EXTRA_MIME_TYPES)!!.toList())
        // The last path segment is percent-encoded, and the test expects its decoded form, "Probe
        // Clip.mkv", as the title and the name.
        val uri = Uri.parse("content://com.probe.docs/document/Probe%20Clip.mkv")
        // Delivers RESULT_OK with the URI as the intent's data, as the document picker would.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(uri))
        AppHarness.settle()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(PlayerActivity::class.java.name, intent.component!!.className)
        // The locator carries the URI string unchanged, alongside the decoded name.
        assertEquals(LibraryLocator(uri.toString(), "Probe Clip.mkv"), intent.getParcelableExtra<LibraryLocator>("extra_media_file"))
        assertEquals("Probe Clip.mkv", intent.getStringExtra("extra_title"))
    }
}
