package com.melrelio.app.ui.player

import androidx.test.core.app.ApplicationProvider
import `is`.xyz.mpv.MPVLib
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.AppHarness
import testing.PlayerEngines
import testing.TestMedia

// A Blu-ray ISO reaches the MPV engine as its bdstream:// input, whatever engine the settings name
@RunWith(RobolectricTestRunner::class)
class BluRayPlaybackTest {

    @Test
    fun anIsoLinkIsHandedToTheMpvEngineAsABluRayStream() {
        PlayerEngines.install(ApplicationProvider.getApplicationContext())
        TestMedia.serve().use { media ->
            val url = media.baseUrl() + "/media/Disc.iso"
            val player = PlayerEngines.playLink(url)
            AppHarness.awaitUntil("the engine's answer") { player.viewModel.playerStateView.value?.errorMessage != null }
            assertEquals(PlayerEngineKind.MPV, player.playbackView.player.engineKind)
            val input = MPVLib.getPropertyString("path")
            assertTrue(input, Regex("bdstream://[a-f0-9]{32}/" + Regex.escape(url)).matches(input))
            // the stand-in has no disc reader: the engine reports the read error of this very input
            assertTrue(AppHarness.hasText("Could not read the Blu-ray image"))
        }
    }
}
