package com.melrelio.app.ui.home.settings

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.AppHarness
import testing.PlayerEngines

// Job 45: the engine updates screen shows each engine's state; with MPV ready it lets the user go on to the player
@RunWith(RobolectricTestRunner::class)
class PlayerEngineUpdatesTest {

    @Test
    fun eachEngineShowsItsStateAndAReadyMpvLetsThePlayerGoOn() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        PlayerEngines.install(context)
        // as the player's error dialog opens it (UpdateRequiredClickListener)
        val screen = AppHarness.start(PlayerEngineUpdatesActivity::class.java, Intent(context, PlayerEngineUpdatesActivity::class.java)).get()
        AppHarness.awaitText("Up to date")
        val binding = screen.binding
        assertEquals("Up to date", binding.mpvRow.playerEngineStatus.text.toString())
        assertEquals("Up to date", binding.exoRow.playerEngineStatus.text.toString())
        assertEquals("Not available on this device", binding.mdkRow.playerEngineStatus.text.toString())
        assertTrue(binding.launchButton.isEnabled)
        binding.launchButton.performClick()
        assertTrue(screen.isFinishing)
    }
}
