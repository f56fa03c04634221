/*
 * Turns a source-and-file callback into opening the cloud file player. It uses the fragment's
 * context, so the fragment must be attached.
 */
package app.cloud.files

import app.aliyun.MediaFile
import app.model.PlayerSource
import app.ui.widget.openCloudFilePlayer
import com.melrelio.app.ui.home.cloud.TVCloudStorageFragment

class CloudSourceFileLambda(val fragment: TVCloudStorageFragment) : Function2<PlayerSource, MediaFile, Unit> {
    override fun invoke(source: PlayerSource, file: MediaFile) {
        openCloudFilePlayer(fragment.requireContext(), source, file)
    }
}
