package com.melrelio.app.ui.home.settings

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.Http
import testing.AppHarness

// The engine updates screen from a new user's state (no engine installed): each engine reads as not available,
// and "Check for updates" asks the catalog at melrelio.player_engines.url, whose https check refuses it
@RunWith(RobolectricTestRunner::class)
class PlayerEngineUpdatesTest {

    @Test
    fun aNewUserChecksTheCatalogAndIsToldTheCheckFailed() {
        Http().use { cdn ->
            cdn.start(0)
            System.setProperty("melrelio.player_engines.url", cdn.baseUrl() + "/player-engines/")
            val context = ApplicationProvider.getApplicationContext<android.content.Context>()
            // as the player's error dialog opens it (UpdateRequiredClickListener)
            val screen = AppHarness.start(PlayerEngineUpdatesActivity::class.java, Intent(context, PlayerEngineUpdatesActivity::class.java)).get()
            AppHarness.awaitText("Check for updates")
            val binding = screen.binding
            for (row in listOf(binding.mpvRow, binding.exoRow, binding.mdkRow)) {
                assertEquals("Not available on this device", row.playerEngineStatus.text.toString())
            }
            assertTrue(binding.launchButton.isEnabled)
            binding.launchButton.performClick()
            AppHarness.awaitText("Could not check for updates")
            // the catalog's address is plain http on this machine: refused before any request
            assertTrue(cdn.log.toString(), cdn.log.isEmpty())
        }
    }
}
