package com.melrelio.app.ui.player

import app.aliyun.ExternalStorageFile
import android.content.Context
import app.storage.ExternalStorageManager

/**
 * Collects the storage availability states and hands each snapshot to a
 * [PlaybackErrorCollector] for the given track and generation.
 */
class PlaybackMonitorStarter(
    private val context: Context,
    private val track: ExternalStorageFile,
    private val generation: Long,
    private val viewModel: PlayerViewModel
) {

    /**
     * Suspends for as long as the status flow is collected. Cancelling the calling coroutine stops
     * monitoring.
     */
    suspend fun start() {
        val manager = ExternalStorageManager.getInstance(context)
        manager.statusFlow.collect(PlaybackErrorCollector(track, generation, viewModel, manager))
    }
}
