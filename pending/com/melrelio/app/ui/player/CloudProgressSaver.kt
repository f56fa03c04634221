/*
 * Records how far a media file was played in the view model's position store, sending position and
 * duration as whole seconds along with the file's identifying details.
 */
package com.melrelio.app.ui.player

import app.aliyun.MediaFile
import com.melrelio.app.utils.HMLog

private class CloudProgressSaver(
    private val viewModel: PlayerViewModel,
    private val file: MediaFile,
    private val positionSeconds: Double,
    private val durationSeconds: Double
) {
    suspend fun save() {
        try {
            // Without a store nothing is saved; store exceptions are logged, not thrown.
            val store = viewModel.positionStore ?: return
            store.recordProgress(
                path = file.absolutePath,
                sourceId = file.playerSource.id,
                filename = file.name,
                path2 = file.path2,
                positionSeconds = positionSeconds.toLong(),
                durationSeconds = durationSeconds.toLong(),
                fileSize = file.size
            )
        } catch (e: Exception) {
            HMLog.e("PlayerViewModel", "Failed to save cloud file progress", e)
        }
    }
}
