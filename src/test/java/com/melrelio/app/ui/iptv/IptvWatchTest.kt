/*
 * Checks IPTV playback from the channel list and the switch to another channel from the player's
 * panel. Player engines are installed before the source is added and the player opened. Each wait
 * needs both the engine's playing flag and a request for that channel's stream in the server log.
 */
package com.melrelio.app.ui.iptv

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.AppHarness
import testing.PlayerEngines

// A channel tapped in the list plays on the engine; picking another channel in the player's panel
// plays that channel's stream.
@RunWith(RobolectricTestRunner::class)
class IptvWatchTest {

    @Test
    fun aChannelPlaysAndAnotherReplacesIt() = IptvFixture().use { fx ->
        val list = fx.openChannelList()
        // Installed before any player exists, so the IptvPlayerActivity opened below uses these
        // engines.
        PlayerEngines.install(list)
        fx.addSource(list)
        AppHarness.click("News Local")
        val player = AppHarness.follow<IptvPlayerActivity>(list).get()
        // isPlaying alone could be true for any stream; the ch1.ts request ties playback to this
        // channel.
        AppHarness.awaitUntil("channel 1 playing", 20_000) {
            player.viewModel.playerStateView.value?.isPlaying == true && fx.http.log.any { it.startsWith("GET /iptv/ch1.ts") }
        }

        AppHarness.click("All channels")
        AppHarness.click("Movie One")
        AppHarness.awaitUntil("channel 2 playing", 20_000) {
            player.viewModel.playerStateView.value?.isPlaying == true && fx.http.log.any { it.startsWith("GET /iptv/ch2.ts") }
        }
        // The player's own current channel must also have moved to the one picked.
        assertTrue(player.findCurrentChannel()!!.name == "Movie One")
    }
}
