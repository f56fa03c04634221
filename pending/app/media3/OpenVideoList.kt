package app.media3

import app.aliyun.MediaFolder
import app.media.TextRecord

/**
 * Event class for opening video list
 */
data class OpenVideoList(
    val section: TextRecord,
    val mediaFolder: MediaFolder
)
