package com.melrelio.app.ui.home.settings

import android.content.Intent
import android.view.KeyEvent
import app.aliyun.DirectPlaybackMediaFile
import app.util.PlayerSettings
import com.melrelio.app.MainActivity
import com.melrelio.app.ui.player.PlayerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testing.AppHarness
import testing.PlayerEngines
import testing.TestMedia

// On a TV, the TV home's SETTINGS tab -> Player -> Playback controls opens the remote-control settings, whose
// steps and hold speed the player's D-pad keys then use
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "television")
class TvOperationSettingsTest {

    @Test
    fun remoteHoldSpeedAndSeekStepsStepThroughTheirChoices() {
        val main: MainActivity = AppHarness.startMain().get()
        AppHarness.click("SETTINGS")
        AppHarness.click("Player")
        val player = AppHarness.follow<PlayerSettingsActivity>(main).get()
        AppHarness.click("Playback controls")
        val tv = AppHarness.follow<TVOperationSettingsActivity>(player).get()
        AppHarness.awaitText("Remote control")
        AppHarness.click("Speed while holding")
        assertEquals(3.0f, PlayerSettings.getHoldSpeed(tv))
        AppHarness.click("Fast-forward step")
        assertEquals(20, PlayerSettings.getSeekInterval(tv, forward = true))
        AppHarness.awaitText("20 s")
        // the last step wraps round to the first
        repeat(4) { AppHarness.click("Rewind step") }
        assertEquals(120, PlayerSettings.getSeekInterval(tv, forward = false))
        AppHarness.click("Rewind step")
        assertEquals(5, PlayerSettings.getSeekInterval(tv, forward = false))

        // in the player, controls hidden: D-pad right jumps by the fast-forward step; held, it plays at the hold speed
        PlayerEngines.install(tv)
        TestMedia.serve().use { media ->
            val url = media.baseUrl() + "/media/movie.mp4"
            // as the Home tab's direct-play handler starts the player
            val intent = Intent(tv, PlayerActivity::class.java).putExtra(PlayerActivity.EXTRA_MEDIA_FILE, DirectPlaybackMediaFile(url, url))
            val playing = AppHarness.start(PlayerActivity::class.java, intent).get()
            val state = { playing.viewModel.playerStateView.value!! }
            AppHarness.awaitUntil("playing") { playing.viewModel.playerStateView.value?.isPlaying == true }
            AppHarness.awaitUntil("controls hidden") { !state().isControlsVisible }
            AppHarness.awaitUntil("loaded") { !state().isLoading }
            playing.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT))
            playing.dispatchKeyEvent(KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT, 1))
            AppHarness.awaitUntil("the hold speed") { state().playbackSpeed == 3.0f }
            playing.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT))
            AppHarness.awaitUntil("the speed back") { state().playbackSpeed == 1.0f }
            // a press alone: the position jumps by the step
            val before = playing.viewModel.currentPosition()
            playing.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT))
            playing.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT))
            AppHarness.awaitUntil("20 s further") { playing.viewModel.currentPosition() >= before + 19.5 }
            assertTrue(playing.viewModel.currentPosition() < before + 25)
        }
    }
}
