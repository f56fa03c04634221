/*
 * Holds how far one file from a source has been played: its position, total duration, percentage,
 * last play time and whether it is completed.
 */
package app.data.entity

import java.util.Date

data class VideoPlayProgress(
    val id: Long,
    val fileId: String,
    val sourceId: String,
    val fileName: String,
    val filePath: String,
    val currentPosition: Long,
    val totalDuration: Long,
    val progressPercentage: Float,
    val lastPlayTime: Date,
    val fileSize: Long?,
    val isCompleted: Boolean        // 是否已看完
)
