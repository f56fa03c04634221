package com.melrelio.app.ui.player

import android.content.Context
import app.data.DownloadRepository
import com.melrelio.app.AppGlobal
import com.melrelio.app.data.database.MediaLibraryDatabase
import com.melrelio.app.data.model.BaseCloudFile

/**
 * Cloud file progress lives in video_play_progress, keyed by the file's path and its source id,
 * the same keys playCloudFile reads the saved position with. Positions are stored in milliseconds.
 */
private fun progressRepository(context: Context) =
    DownloadRepository(MediaLibraryDatabase.getInstance(context).videoProgressDao())

/** Saves position and duration (seconds) for this file; the row is replaced on every save. */
internal suspend fun BaseCloudFile.reportProgress(position: Double, duration: Double) {
    progressRepository(AppGlobal.instance).recordProgress(
        path, playerSource.id, playerSource.type, absolutePath,
        (position * 1000).toLong(), (duration * 1000).toLong(), size
    )
}

/**
 * Marks the file as played now, so it leads the recent list. A saved position is kept; a file
 * without a row gets one at position 0.
 */
internal suspend fun BaseCloudFile.onPlaybackStarted(context: Context) {
    val repository = progressRepository(context)
    val saved = repository.updateByIds(path, playerSource.id)
    repository.recordProgress(
        path, playerSource.id, playerSource.type, absolutePath,
        saved?.currentPosition ?: 0L, saved?.totalDuration ?: 0L, size
    )
}
