/*
 * Suspending call that unpacks a DetailPlayResult into PlayerViewModel.startPlayback, adding the
 * variant index and that variant's source and passing the callback through unchanged.
 */
package com.melrelio.app.ui.player

import androidx.appcompat.app.AppCompatActivity
import mediadetail.DetailPlayResult
import app.mediadetail.DetailPlayableChoice

// Starts playback of the chosen detail variant.
class PlaybackStartLambda(
    private val `$viewModel`: PlayerViewModel,
    private val `$activity`: AppCompatActivity,
    private val `$result`: DetailPlayResult,
    private val `$i`: Int,
    private val `$variant`: DetailPlayableChoice,
    private val `$onPlaybackStarted`: PlaybackCallback,
) {
    suspend operator fun invoke() {
        // The boolean argument is fixed to false, so only the index and source differ from one
        // variant to another.
        `$viewModel`.startPlayback(`$activity`,
                `$result`.media,
                `$result`.details,
                `$result`.playlist,
                `$result`.extras,
                `$i`,
                `$variant`.source,
                false,
            `$onPlaybackStarted`,
        )
    }
}
