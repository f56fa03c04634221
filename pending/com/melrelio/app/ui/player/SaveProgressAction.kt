/*
 * Saves playback progress for a cloud file through the view model.
 */
package com.melrelio.app.ui.player

import com.melrelio.app.data.model.BaseCloudFile

private fun PlayerViewModel.saveProgressAction(file: BaseCloudFile, position: Double, duration: Double) {
    this.saveCloudFileProgress(file, position, duration)
}
