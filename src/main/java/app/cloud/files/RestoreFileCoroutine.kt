/*
 * Selects the given file in the TV activity's view model only when no file is selected yet, so an
 * existing selection is kept.
 */
package app.cloud.files

import app.aliyun.MediaFile
import com.melrelio.app.ui.home.cloud.TVCloudStorageFileActivity

private class RestoreFileCoroutine(
    private val activity: TVCloudStorageFileActivity,
    private val file: MediaFile,
) {

    suspend fun restore() {
        if (activity.viewModel.value.selectedFile.value == null) {
            activity.viewModel.value.selectFile(file)
        }
    }
}
