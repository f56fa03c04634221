package app.media3

import com.melrelio.app.data.model.MediaFolder
import app.media.TextRecord

/**
 * Event class for opening video list
 */
data class OpenVideoList(
    val section: TextRecord,
    val mediaFolder: MediaFolder
)
