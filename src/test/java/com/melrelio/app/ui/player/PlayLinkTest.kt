/*
 * Plays a locally served MP4 through PlayerEngines.playLink, then checks that it starts, gets past
 * two seconds and reports a 600-second duration within half a second. It also checks that the
 * media server saw exactly one GET for the file.
 */
package com.melrelio.app.ui.player

import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.AppHarness
import testing.PlayerEngines
import testing.TestMedia

// Home -> "Play a link" plays the URL on the stand-in EXO engine
@RunWith(RobolectricTestRunner::class)
class PlayLinkTest {

    @Test
    fun aLinkFromTheHomeTabPlaysOnTheExoEngine() {
        PlayerEngines.install(ApplicationProvider.getApplicationContext())
        TestMedia.serve().use { media ->
            val player = PlayerEngines.playLink(media.baseUrl() + "/media/movie.mp4")
            AppHarness.awaitUntil("playing") { player.viewModel.playerStateView.value?.isPlaying == true }
            AppHarness.awaitUntil("two seconds played") { player.viewModel.currentPosition() >= 2.0 }
            assertEquals(600.0, player.viewModel.playerStateView.value!!.duration, 0.5)
            // Comparing the whole log means any extra or repeated request fails the test.
            assertEquals(listOf("GET /media/movie.mp4"), media.log)
        }
    }
}
