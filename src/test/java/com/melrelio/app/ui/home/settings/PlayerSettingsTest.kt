package com.melrelio.app.ui.home.settings

import app.backdrop.TabItem
import app.util.PlayerSettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.AppHarness

// Jobs 61 and 62: Settings tab -> Player, and from there the playback controls
@RunWith(RobolectricTestRunner::class)
class PlayerSettingsTest {

    private fun openPlayerSettings(): PlayerSettingsActivity {
        val main = AppHarness.startMain().get()
        main.showTab(TabItem.SETTINGS)
        AppHarness.click("Player")
        return AppHarness.follow<PlayerSettingsActivity>(main).get()
    }

    @Test
    fun secondarySubtitleRowsSayWhatTheySet() {
        openPlayerSettings()
        AppHarness.click("Secondary subtitles")
        AppHarness.awaitText("Secondary subtitle language")
        AppHarness.click("Secondary subtitle position")
        AppHarness.click("Top")
        AppHarness.awaitUntil("the position row to read Top") { AppHarness.texts().contains("Top") && !AppHarness.hasText("HDR10") }
    }

    @Test
    fun playbackControlsToggleGesturesAndSetSeekSteps() {
        val player = openPlayerSettings()
        AppHarness.click("Playback controls")
        val controls = AppHarness.follow<PlaybackControlSettingsActivity>(player).get()
        AppHarness.awaitText("Double-tap the right side to fast-forward")
        AppHarness.click("Double-tap the right side to fast-forward")
        assertFalse(PlayerSettings.getPreferences(controls).getBoolean("mobile_double_tap_right_forward", true))
        AppHarness.click("Fast-forward step")
        AppHarness.click("30 s")
        assertEquals(30, PlayerSettings.getSeekInterval(controls, forward = true))
        AppHarness.awaitText("30 s")
    }
}
