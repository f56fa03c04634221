package com.melrelio.app.ui.home.settings

import app.util.PlayerSettings
import com.melrelio.app.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testing.AppHarness

// Job 64: on a TV, the TV home's SETTINGS tab -> Player -> Playback controls opens the remote-control settings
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
    }
}
