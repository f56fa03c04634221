package com.melrelio.app.ui.player

import androidx.test.core.app.ApplicationProvider
import app.util.PlayerSettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.AppHarness
import testing.PlayerEngines
import testing.TestMedia

// Job 46: the controls act on the playing video: play/pause (its label follows), a tap that brings hidden controls back, the display
// mode picker, the engine selection, the subtitle delay page (its value shown), and a picked speed that later videos start at
@RunWith(RobolectricTestRunner::class)
class PlayerControlsTest {

    @Test
    fun theControlsActOnThePlayingVideo() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        PlayerEngines.install(context)
        TestMedia.serve().use { media ->
            val player = PlayerEngines.playLink(media.baseUrl() + "/media/movie.mp4")
            val state = { player.viewModel.playerStateView.value!! }
            AppHarness.awaitUntil("playing") { state().isPlaying }
            val button = player.controlsView.playButton
            AppHarness.awaitUntil("the pause shape") { button.contentDescription == "Pause" }

            button.performClick()
            AppHarness.awaitUntil("paused") { !state().isPlaying }
            AppHarness.awaitUntil("the play shape") { button.contentDescription == "Play" }
            val pausedAt = player.viewModel.currentPosition()
            AppHarness.advance(1500)
            assertEquals(pausedAt, player.viewModel.currentPosition(), 0.0)
            player.controlsView.playButton.performClick()
            AppHarness.awaitUntil("playing again") { state().isPlaying }

            AppHarness.awaitUntil("controls hidden") { !state().isControlsVisible }
            player.controlsView.performClick()
            assertTrue(state().isControlsVisible)

            player.controlsView.onOrientationClickListener!!.invoke()
            AppHarness.settle()
            AppHarness.click("Fill")
            assertEquals("aspectFill", PlayerSettings.getPreferences(context).getString("display_mode", null))

            player.controlsView.onActionClickListener!!.invoke()
            AppHarness.awaitUntil("engine selection") { player.viewModel.engineSelection.state.value.open }
            assertTrue(AppHarness.hasText("ExoPlayer"))

            player.controlsView.onSubtitleClickListener!!.invoke()
            AppHarness.awaitText("Subtitle settings")
            assertTrue(AppHarness.texts().toString(), AppHarness.texts().contains("Turn off subtitles"))
            AppHarness.click("Subtitle settings")
            AppHarness.click("Subtitle delay")
            AppHarness.awaitUntil("the delay dialog") { AppHarness.texts().contains("Subtitle delay") }
            assertTrue(AppHarness.texts().toString(), AppHarness.texts().contains("+0.00 s"))

            player.controlsView.onSpeedClickListener!!.invoke()
            AppHarness.click("2X")
            assertEquals(2.0f, PlayerSettings.getPreferences(context).getFloat("playback_speed", 1.0f))
            assertFalse(state().errorMessage != null)
        }
    }
}
