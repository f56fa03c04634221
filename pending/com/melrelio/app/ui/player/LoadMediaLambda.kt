package com.melrelio.app.ui.player

import androidx.appcompat.app.AppCompatActivity

internal class LoadMediaLambda(
    private val viewModel: PlayerViewModel,
    private val activity: AppCompatActivity
) {
    suspend fun run() {
        // Requires currentMedia to be set, or !! throws; the title already in state is reused.
        val media = viewModel.currentMedia!!
        val title = viewModel.state.value?.mediaTitle
        viewModel.loadMedia(activity, media, title)
    }
}
