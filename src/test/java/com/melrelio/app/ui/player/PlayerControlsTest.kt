/*
 * Exercises the player controls on a locally served MP4 and checks each effect in the view model
 * state, the saved player preferences, shown texts or toasts, or mpv properties. The first test
 * steps through play/pause, bringing back hidden controls, display mode, engine selection,
 * subtitle delay and speed in one playback. Each step therefore starts from the state the previous
 * one left. The second test switches the engine to mpv through preferences before playing and
 * checks that one press of "+" on the delay page reaches mpv's sub-delay.
 */
package com.melrelio.app.ui.player

import androidx.test.core.app.ApplicationProvider
import app.util.PlayerSettings
import `is`.xyz.mpv.MPVLib
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import testing.AppHarness
import testing.PlayerEngines
import testing.TestMedia

// The controls act on the playing video: play/pause (its label follows; no seek buttons without their setting), a tap that brings hidden controls back, the display
// mode picker, the engine selection, the subtitle delay row (EXO has no subtitle delay: a toast says so), and a picked speed that
// later videos start at; on MPV the delay set in the delay page reaches mpv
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
            // No seek indicator with a nonzero step may be visible, as no seek-button setting is
            // turned on here.
            assertTrue(AppHarness.allViews(player.controlsView).none { it is SeekIndicatorView && it.seekSeconds != 0 && it.visibility == android.view.View.VISIBLE })
            AppHarness.awaitUntil("the pause shape") { button.contentDescription == "Pause" }

            button.performClick()
            AppHarness.awaitUntil("paused") { !state().isPlaying }
            AppHarness.awaitUntil("the play shape") { button.contentDescription == "Play" }
            val pausedAt = player.viewModel.currentPosition()
            AppHarness.advance(1500)
            // After 1.5 s of clock while paused, the position must be unchanged with zero
            // tolerance.
            assertEquals(pausedAt, player.viewModel.currentPosition(), 0.0)
            player.controlsView.playButton.performClick()
            AppHarness.awaitUntil("playing again") { state().isPlaying }

            // The controls must first hide on their own, so the tap below can show that it brings
            // them back.
            AppHarness.awaitUntil("controls hidden") { !state().isControlsVisible }
            player.controlsView.performClick()
            assertTrue(state().isControlsVisible)

            player.controlsView.onOrientationClickListener!!.invoke()
            AppHarness.settle()
            AppHarness.click("Fill")
            // The Fill choice is stored as aspectFill under display_mode.
            assertEquals("aspectFill", PlayerSettings.getPreferences(context).getString("display_mode", null))

            player.controlsView.onActionClickListener!!.invoke()
            AppHarness.awaitUntil("engine selection") { player.viewModel.engineSelection.state.value.open }
            assertTrue(AppHarness.hasText("ExoPlayer"))

            player.controlsView.onSubtitleClickListener!!.invoke()
            AppHarness.awaitText("Subtitle settings")
            assertTrue(AppHarness.texts().toString(), AppHarness.texts().contains("Turn off subtitles"))
            AppHarness.click("Subtitle settings")
            AppHarness.click("Subtitle delay")
            // On the default EXO engine the subtitle delay entry gives this toast instead of the
            // delay page.
            assertEquals("This subtitle style is not supported by the current player", ShadowToast.getTextOfLatestToast())

            player.controlsView.onSpeedClickListener!!.invoke()
            AppHarness.click("2X")
            // The picked speed is persisted in playback_speed, not only applied to the current
            // video.
            assertEquals(2.0f, PlayerSettings.getPreferences(context).getFloat("playback_speed", 1.0f))
            // The whole sequence of control actions must leave no error message on the player
            // state.
            assertFalse(state().errorMessage != null)
        }
    }

    @Test
    fun theSubtitleDelayReachesMpv() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        PlayerEngines.install(context)
        // commit() writes synchronously, so the engine preference is stored before playLink starts
        // the player.
        PlayerSettings.getPreferences(context).edit().putString("player_engine", "mpv").commit()
        TestMedia.serve().use { media ->
            val player = PlayerEngines.playLink(media.baseUrl() + "/media/movie.mp4")
            AppHarness.awaitUntil("playing") { player.viewModel.playerStateView.value!!.isPlaying }
            player.controlsView.onSubtitleClickListener!!.invoke()
            AppHarness.click("Subtitle settings")
            AppHarness.click("Subtitle delay")
            AppHarness.awaitText("Reset")
            AppHarness.click("+")
            // One press of "+" from zero gives 0.01 s; the exact double comparison relies on that
            // single step.
            AppHarness.awaitUntil("the delay in mpv") { MPVLib.getPropertyDouble("sub-delay") == 0.01 }
        }
    }
}
