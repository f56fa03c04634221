/*
 * Plays the same WebDAV file three times in a row through PlayerActivity to check the resume
 * decision dialog. The first run plays past three seconds and is destroyed, which saves the
 * position in the video progress table; saved() polls that table through DownloadRepository. The
 * second run gives the dialog window focus so its countdown runs, and expects playback to resume
 * at 3 s or later. The third stops the countdown with a touch, waits past it, then chooses Start
 * over and expects a position under 2 s.
 */
package com.melrelio.app.ui.player

import android.content.Context
import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import androidx.test.core.app.ApplicationProvider
import app.model.PlayerSource
import com.google.gson.Gson
import app.data.DownloadRepository
import com.melrelio.app.data.database.MediaLibraryDatabase
import com.melrelio.app.data.model.WebdavFileWrapper
import com.melrelio.app.service.webdav.WebdavConnectConfig
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.AppHarness
import testing.PlayerEngines
import testing.TestMedia

// A file played before asks whether to resume at its saved position or start over; a three-second
// countdown resumes unless a touch stops it, and then the choice is the user's
@RunWith(RobolectricTestRunner::class)
class ResumeDecisionTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun aSavedPositionResumesAfterTheCountdownOrStartsOverWhenChosen() {
        PlayerEngines.install(context)
        TestMedia.serve().use { media ->
            val config = WebdavConnectConfig("http", "127.0.0.1", media.port().toString(), null, null, "/")
            val source = PlayerSource(name = "dav", type = "webdav", connectConfig = Gson().toJson(config))
            val file = WebdavFileWrapper("movie.mkv", "/media/movie.mkv", "/media/movie.mkv", null, null, 1L, false, "video/x-matroska", source)
            // as the Cloud tab starts the player on a file
            val intent = Intent(context, PlayerActivity::class.java).putExtra(PlayerActivity.EXTRA_CLOUD_FILE, file).putExtra(PlayerActivity.EXTRA_TITLE, file.name)
            val progress = DownloadRepository(MediaLibraryDatabase.getInstance(context).videoProgressDao())
            // Looks up progress by the file's path and its source id; a missing row counts as
            // position 0.
            fun saved() = runBlocking { progress.updateByIds(file.path, source.id) }?.currentPosition ?: 0L

            val first = AppHarness.start(PlayerActivity::class.java, intent)
            AppHarness.awaitUntil("three seconds played") { first.get().viewModel.currentPosition() >= 3.0 }
            first.pause().stop().destroy()
            // Positions are stored in milliseconds, so three seconds played is 3000.
            AppHarness.awaitUntil("the position saved") { saved() >= 3000L }

            val second = AppHarness.start(PlayerActivity::class.java, intent)
            AppHarness.awaitText("Start over")
            // The prefix "Resume from 00:0" matches any saved time under ten seconds without
            // fixing the exact second.
            assertTrue(AppHarness.texts().toString(), AppHarness.hasText("Resume from 00:0"))
            // the dialog's window takes focus: the countdown runs and resumes
            second.get().decisionDialog!!.onWindowFocusChanged(true)
            // 3.5 s covers the three-second countdown with half a second to spare.
            AppHarness.advance(3500)
            AppHarness.awaitUntil("resumed at the saved position") { second.get().viewModel.playerStateView.value?.isPlaying == true }
            assertTrue(second.get().viewModel.currentPosition() >= 3.0)
            second.pause().stop().destroy()

            val third = AppHarness.start(PlayerActivity::class.java, intent)
            AppHarness.awaitText("Start over")
            val dialog = third.get().decisionDialog!!
            dialog.onWindowFocusChanged(true)
            val now = SystemClock.uptimeMillis()
            // A single ACTION_DOWN inside the dialog is the touch that stops the countdown.
            dialog.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
            // 4 s is past the countdown, so the dialog still showing proves the countdown stopped.
            AppHarness.advance(4000)
            assertTrue("a stopped countdown waits for the user", AppHarness.hasText("Start over"))
            AppHarness.click("Start over")
            AppHarness.awaitUntil("playing from the start") { third.get().viewModel.playerStateView.value?.isPlaying == true }
            // Under 2 s shows playback started over instead of resuming at the saved 3 s or later.
            assertTrue(third.get().viewModel.currentPosition() < 2.0)
        }
    }
}
