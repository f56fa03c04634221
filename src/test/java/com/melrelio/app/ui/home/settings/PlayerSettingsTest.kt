/*
 * Sets player options through the settings screens and checks that they reach the player or the
 * stored preferences. Each test opens player settings from the settings tab. The tests that play
 * install the engines from a settings activity and play a local test video by link, then read the
 * running player's subtitle style, seek buttons or picture-in-picture state. The
 * picture-in-picture check starts a second player after changing the option and leaves that one.
 */
package com.melrelio.app.ui.home.settings

import android.view.View
import app.backdrop.TabItem
import app.debug.PlayerSettingsRefresher
import app.debug.SubtitleBackgroundPicker2
import androidx.test.platform.app.InstrumentationRegistry
import app.util.PlayerSettings
import com.melrelio.app.ui.player.SecondarySubtitlePlacement
import com.melrelio.app.ui.player.SubtitleBackground
import com.melrelio.app.ui.player.SubtitleSettings
import com.melrelio.app.ui.player.SeekIndicatorView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.AppHarness
import testing.PlayerEngines
import testing.TestMedia

// Settings tab -> Player, and from there the playback controls, whose seek buttons then show in the player
@RunWith(RobolectricTestRunner::class)
class PlayerSettingsTest {

    /**
     * Starts the app on the settings tab and follows the click into PlayerSettingsActivity, where
     * every test begins.
     */
    private fun openPlayerSettings(): PlayerSettingsActivity {
        val main = AppHarness.startMain().get()
        main.showTab(TabItem.SETTINGS)
        AppHarness.click("Player")
        return AppHarness.follow<PlayerSettingsActivity>(main).get()
    }

    @Test
    fun secondarySubtitlePositionReachesThePlayer() {
        val settings = openPlayerSettings()
        AppHarness.click("Secondary subtitles")
        AppHarness.awaitText("Secondary subtitle language")
        AppHarness.click("Secondary subtitle position")
        AppHarness.click("Top")
        AppHarness.awaitUntil("the position row to read Top") { AppHarness.texts().contains("Top") && !AppHarness.hasText("HDR10") }
        // Engines are installed only after the choice is saved, using the settings screen as the
        // activity.
        PlayerEngines.install(settings)
        TestMedia.serve().use { media ->
            val player = PlayerEngines.playLink(media.baseUrl() + "/media/movie.mp4")
            // The placement is read from the running player's subtitle style, which shows that the
            // stored choice was loaded when playback started.
            assertEquals(SecondarySubtitlePlacement.TOP, player.playbackView.player.subtitleStyle.secondaryPlacement)
        }
    }

    @Test
    fun theSubtitleBackgroundPickerOffersTheBackgrounds() {
        val settings = openPlayerSettings()
        // Invokes the picker directly rather than through a row, starting from the stored style;
        // the choice is then checked by loading the style again from storage.
        SubtitleBackgroundPicker2(settings, SubtitleSettings.loadSubtitleStyle(settings), PlayerSettingsRefresher(settings)).invoke()
        AppHarness.clickExact("Box")
        assertEquals(SubtitleBackground.BOX, SubtitleSettings.loadSubtitleStyle(settings).background)
    }

    @Test
    fun playbackControlsToggleGesturesAndSetSeekSteps() {
        val player = openPlayerSettings()
        AppHarness.click("Playback controls")
        val controls = AppHarness.follow<PlaybackControlSettingsActivity>(player).get()
        AppHarness.awaitText("Double-tap the right side to fast-forward")
        AppHarness.click("Double-tap the right side to fast-forward")
        // The preference defaults to true here, so false after one click shows that the toggle
        // turned it off.
        assertFalse(PlayerSettings.getPreferences(controls).getBoolean("mobile_double_tap_right_forward", true))
        AppHarness.click("Fast-forward step")
        AppHarness.click("30 s")
        // forward = true reads the fast-forward side's step.
        assertEquals(30, PlayerSettings.getSeekInterval(controls, forward = true))
        AppHarness.awaitText("30 s")

        // Seek buttons are switched on before playing, so the player's controls are built with
        // them.
        AppHarness.click("Seek buttons")
        PlayerEngines.install(controls)
        TestMedia.serve().use { media ->
            val player = PlayerEngines.playLink(media.baseUrl() + "/media/movie.mp4")
            // Indicators with zero seconds are filtered out, which leaves the two seek buttons.
            val seekButtons = AppHarness.allViews(player.controlsView).filterIsInstance<SeekIndicatorView>().filter { it.seekSeconds != 0 }
            // -15 is the rewind step, which this test leaves unchanged; 30 is the fast-forward
            // step set above.
            assertEquals(listOf(-15, 30), seekButtons.map { it.seekSeconds })
            AppHarness.awaitUntil("the rewind and forward buttons shown") { seekButtons.all { it.visibility == View.VISIBLE } }
            // "Picture-in-picture when leaving" is on (its default): leaving the player goes on in picture-in-picture
            InstrumentationRegistry.getInstrumentation().callActivityOnUserLeaving(player)
            assertTrue(player.isInPictureInPictureMode)
            // turned off, leaving the player does not enter it
            AppHarness.click("Picture-in-picture when leaving")
            // A second player is started after the toggle, and the next assertion is made on this
            // new instance.
            val again = PlayerEngines.playLink(media.baseUrl() + "/media/movie.mp4")
            InstrumentationRegistry.getInstrumentation().callActivityOnUserLeaving(again)
            assertFalse(again.isInPictureInPictureMode)
        }
    }
}
