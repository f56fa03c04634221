/*
 * Takes one download through the downloads screen, reading its state straight from the download
 * manager's observed records. The download URL points at a SlowLink's local port, so bytes arrive
 * slowly enough for the test to pause mid-transfer. The test then checks that the partial file is
 * smaller than the total, resumes the download to completion, opens the finished file in another
 * app through a content URI, and deletes both the record and the file. The row's expand icon acts
 * on whatever state the download is in, so each click follows an awaited status.
 */
package com.melrelio.app.ui.home.settings

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.download.DownloadRequestSpec
import app.download.MediaDownloadManager
import app.model.MediaDownloadEntity
import com.melrelio.app.R
import com.melrelio.app.service.PlaybackRequest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.Credentials
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.AppHarness

// Settings -> Downloads. A download of a file of nginx's share, slowed on its way so it can be caught running,
// is paused, resumed to the end, opened in another app and deleted from its row.
@RunWith(RobolectricTestRunner::class)
class DownloadManagementTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val manager = MediaDownloadManager.getInstance(context)

    /**
     * Takes the first emission of the records flow. singleOrNull gives null when there is no
     * record or more than one, so the test relies on exactly one download existing.
     */
    private fun record(): MediaDownloadEntity? = runBlocking { manager.observeDownloads().first() }.singleOrNull()

    @Test
    fun aRunningDownloadPausesResumesAndIsDeleted() = SlowLink(18481, 512, 150).use { link ->
        val main = AppHarness.startMain()
        AppHarness.click("Settings")
        AppHarness.click("Manage downloaded videos")
        val screen = AppHarness.follow<DownloadManagementActivity>(main.get()).get()
        AppHarness.click("Downloading")
        // a user who allows downloads over cellular has one started
        manager.settings.prefs.edit().putBoolean("allow_cellular_downloads", true).commit()
        val url = "http://127.0.0.1:${link.localPort}/dav/Movies/Night%20Train%20(2019)/Night%20Train%20(2019).mkv"
        val request = PlaybackRequest(url, mapOf("Authorization" to Credentials.basic("tester", "webdav-pw")))
        runBlocking { manager.enqueueDownload(DownloadRequestSpec("night-train", "Night Train (2019).mkv", null, request, "night-train.mkv", "webdav", null, null)) }

        // Looks up the button in the single row on each call, after waiting for the list to have
        // exactly one child, rather than holding a view that the list may replace.
        fun button(id: Int): View {
            val list = screen.findViewById<RecyclerView>(R.id.recyclerView)
            AppHarness.awaitUntil("the download's row") { list.childCount == 1 }
            return list.getChildAt(0).findViewById(id)
        }

        // Waits for a running download with bytes written, so the pause lands mid-transfer with
        // something kept on disk.
        AppHarness.awaitUntil("bytes arriving") { record()!!.let { it.status == "downloading" && it.currentBytes > 0 } }
        button(R.id.expand_icon).performClick()
        AppHarness.awaitUntil("the download paused") { record()!!.status == "paused" }
        val file = manager.getRecordFile(record()!!)
        // Lets half a second pass before the length is read, so a transfer still writing would
        // show up in the comparison below.
        AppHarness.advance(500)
        val kept = file.length()
        // A file shorter than the total shows that the pause stopped the transfer partway.
        assertTrue(kept < record()!!.totalBytes)

        button(R.id.expand_icon).performClick()
        // Allows up to 30 s, because the slowed link must deliver the rest of the file.
        AppHarness.awaitUntil("the download completed", 30_000) { record()!!.status == "completed" }
        // The full length at the end, together with kept > 0, shows that the pause left bytes on
        // disk and that the file was then finished.
        assertTrue(file.length() == record()!!.totalBytes && kept > 0)

        // Once completed, the download is listed under this tab, and button() waits for its row
        // there.
        AppHarness.click("Completed")
        // play hands the file to another app as a content URI it may read
        button(R.id.expand_icon).performClick()
        // The started activity wraps the view intent in EXTRA_INTENT, so the intent is unwrapped
        // before its URI and flags are checked.
        val view = shadowOf(screen).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("content", view.data!!.scheme)
        assertTrue(view.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        button(R.id.menu_button).performClick()
        AppHarness.click("Delete")
        AppHarness.awaitUntil("the record removed") { record() == null }
        // Delete removes the file on disk as well as the record.
        assertFalse(file.exists())
        AppHarness.awaitUntil("the empty list") { AppHarness.allViews(screen.window.decorView).none { it is TextView && it.isShown && it.text.toString() == "Night Train (2019).mkv" } }
    }
}
