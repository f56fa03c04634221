/*
 * Sends synthetic touches to the player window's decor view under a 640×360 dp landscape
 * configuration, and checks their effect on position, volume, speed and pause. startPlaying plays
 * a locally served MP4, waits for a positive duration, and measures and lays out the decor view at
 * exactly 640×360 so the coordinates land where intended. touch, drag and doubleTap build
 * MotionEvents that share the downTime of the latest ACTION_DOWN, so each gesture reads as one
 * stream. Each test wraps its body in media.use, which closes the server that the field
 * initializer opened.
 */
package com.melrelio.app.ui.player

import android.content.Context
import android.media.AudioManager
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.util.PlayerSettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testing.AppHarness
import testing.PlayerEngines
import testing.TestMedia

// Gestures on the playing video, in landscape, through the controls that lie over the gesture view: a
// horizontal drag seeks, a vertical drag at the right sets the volume, a hold at a side plays at the hold speed until
// the finger lifts, double taps seek or pause as the playback-control settings say
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w640dp-h360dp-land")
class PlayerGesturesTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private lateinit var screen: View
    /**
     * Set at each ACTION_DOWN and reused by the MOVE and UP events that follow.
     */
    private var downTime = 0L

    private fun touch(action: Int, x: Float, y: Float) {
        if (action == MotionEvent.ACTION_DOWN) downTime = SystemClock.uptimeMillis()
        // The final 0 is the meta state; the event is recycled after dispatch because obtain takes
        // it from a shared pool.
        val event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0)
        screen.dispatchTouchEvent(event)
        event.recycle()
    }

    private fun drag(x: Float, y: Float, dx: Float, dy: Float) {
        touch(MotionEvent.ACTION_DOWN, x, y)
        // Four evenly spaced moves: for a dx of 160 the x offsets are 40, 80, 120 and 160.
        for (step in 1..4) touch(MotionEvent.ACTION_MOVE, x + dx * step / 4, y + dy * step / 4)
        touch(MotionEvent.ACTION_UP, x + dx, y + dy)
        AppHarness.settle()
    }

    private fun doubleTap(x: Float, y: Float) {
        touch(MotionEvent.ACTION_DOWN, x, y)
        touch(MotionEvent.ACTION_UP, x, y)
        // 100 ms between the taps keeps them within the double-tap timeout; the 400 ms afterwards
        // lets the gesture resolve.
        AppHarness.advance(100)
        touch(MotionEvent.ACTION_DOWN, x, y)
        touch(MotionEvent.ACTION_UP, x, y)
        AppHarness.advance(400)
    }

    private fun startPlaying(): PlayerActivity {
        PlayerEngines.install(context)
        // media is the field declared below; property initializers all run at construction, so it
        // is open before any test body runs.
        val player = PlayerEngines.playLink(media.baseUrl() + "/media/movie.mp4")
        AppHarness.awaitUntil("playing") { player.viewModel.playerStateView.value?.let { it.isPlaying && it.duration > 0 } == true }
        screen = player.window.decorView
        // Exact measure specs give the view the size the touch coordinates assume, independent of
        // the screen's pixel density.
        screen.measure(View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY))
        screen.layout(0, 0, 640, 360)
        return player
    }

    /**
     * JUnit builds a new instance for each test, so each test gets its own media server.
     */
    private val media = TestMedia.serve()

    @Test
    fun dragsAndAHoldActOnThePlayingVideo() = media.use {
        val player = startPlaying()
        val state = { player.viewModel.playerStateView.value!! }

        // a quarter of the width to the right, over the free area between the top bar and the centre row
        val before = player.viewModel.currentPosition()
        // A 160 px drag right from (200, 100) is a quarter of the 640 width and must move the
        // position by more than 100 s.
        drag(200f, 100f, 160f, 0f)
        AppHarness.awaitUntil("the seek") { player.viewModel.currentPosition() > before + 100 }

        val audio = context.getSystemService(AudioManager::class.java)
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0)
        // A 200 px upward drag near the right edge, starting from a volume of 0.
        drag(560f, 280f, 0f, -200f)
        assertTrue(audio.getStreamVolume(AudioManager.STREAM_MUSIC) > 0)
        assertTrue(player.controlsView.gestureIndicator.text.toString(), player.controlsView.gestureIndicator.text.startsWith("Volume"))

        touch(MotionEvent.ACTION_DOWN, 600f, 100f)
        // A still hold of 800 ms is long enough for the hold speed; lifting the finger must bring
        // the speed back to 1.0.
        AppHarness.advance(800)
        assertEquals(PlayerSettings.getHoldSpeed(context), state().playbackSpeed)
        touch(MotionEvent.ACTION_UP, 600f, 100f)
        AppHarness.settle()
        assertEquals(1.0f, state().playbackSpeed)
    }

    @Test
    fun doubleTapsFollowThePlaybackControlSettings() = media.use {
        val player = startPlaying()
        val prefs = PlayerSettings.getPreferences(context)
        var at = player.viewModel.currentPosition()
        doubleTap(600f, 100f)
        // The 1 s of slack allows the step to land slightly short of at plus the seek interval.
        AppHarness.awaitUntil("the forward step") { player.viewModel.currentPosition() >= at + PlayerSettings.getSeekInterval(context, true) - 1 }

        // apply() updates the in-memory preferences at once, so the next double tap already sees
        // the setting off.
        prefs.edit().putBoolean("mobile_double_tap_right_forward", false).apply()
        at = player.viewModel.currentPosition()
        doubleTap(600f, 100f)
        // Less than 5 s ahead means no forward step was taken, leaving room for normal playback
        // during the taps.
        assertTrue(player.viewModel.currentPosition() < at + 5)

        // x = 320 is the centre of the 640 width.
        doubleTap(320f, 100f)
        AppHarness.awaitUntil("paused by the centre double tap") { player.viewModel.playerStateView.value?.isPlaying == false }
        prefs.edit().putBoolean("mobile_double_tap_center_play", false).apply()
        doubleTap(320f, 100f)
        AppHarness.advance(500)
        // With the centre setting off, a second centre double tap must not resume the paused
        // video.
        assertFalse(player.viewModel.playerStateView.value!!.isPlaying)
    }
}
