/*
 * Saves a cloud file's playback position and duration to the view model's cloud file store, keyed
 * by the file's id and storage id. With no store it does nothing, and a failed save is only
 * logged.
 */
package com.melrelio.app.ui.player

import app.browse.model.CloudFile
import com.melrelio.app.utils.HMLog

internal class SaveCloudProgress(
    private val viewModel: PlayerViewModel,
    private val file: CloudFile,
    private val positionSeconds: Double,
    private val durationSeconds: Double
) {
    suspend fun run() {
        try {
            val store = viewModel.cloudFileStore ?: return
            // Seconds are truncated to whole seconds, so a position of 125.9 is saved as 125.
            store.saveProgress(
                file.fileId(),
                file.storage().id,
                file.name,
                file.path(),
                positionSeconds.toLong(),
                durationSeconds.toLong(),
                file.size
            )
        } catch (e: Exception) {
            HMLog.e("PlayerViewModel", "Failed to save cloud file progress", e)
        }
    }
}
