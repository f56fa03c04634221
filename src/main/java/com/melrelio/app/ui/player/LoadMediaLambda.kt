package com.melrelio.app.ui.player

import androidx.appcompat.app.AppCompatActivity

internal class LoadMediaLambda(
    private val viewModel: PlayerViewModel,
    private val activity: AppCompatActivity
) {
    suspend fun run() {
        // Requires playableMedia to be set, or !! throws; the title already in state is reused.
        val media = viewModel.playableMedia!!
        val title = viewModel.playerStateView.value?.mediaTitle
        viewModel.playFile(activity, media, title)
    }
}
