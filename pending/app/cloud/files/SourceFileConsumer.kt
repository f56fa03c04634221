/*
 * Adapts openCloudFilePlayer to a two-argument lambda, so a chosen player source and media file
 * open in the player from the TV cloud storage file activity.
 */
package app.cloud.files

import app.aliyun.MediaFile
import app.model.PlayerSource
import app.ui.widget.openCloudFilePlayer
import com.melrelio.app.ui.home.cloud.TVCloudStorageFileActivity

private class SourceFileConsumer(
    private val activity: TVCloudStorageFileActivity,
) : (PlayerSource, MediaFile) -> Unit {

    override fun invoke(source: PlayerSource, file: MediaFile) {
        openCloudFilePlayer(
            activity = activity,
            source = source,
            file = file,
        )
    }
}
