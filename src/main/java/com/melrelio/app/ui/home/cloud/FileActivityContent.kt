package com.melrelio.app.ui.home.cloud

import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import app.aliyun.MediaFile
import app.model.PlayerSource
import app.ui.widget.fileBrowserScreen
import app.ui.widget.openCloudFilePlayer
import com.melrelio.app.ui.mediasource.MediaSourceManageActivity

/**
 * Content of [TVCloudStorageFileActivity]: the file browser of [initialSource], opened at
 * [initialCurrent]. A folder picked in the list opens in a new screen of the same kind; back closes
 * this one.
 */
@Composable
fun FileActivityContent(
    activity: TVCloudStorageFileActivity,
    initialCurrent: MediaFile,
    initialSource: PlayerSource,
) {
    val viewModel = activity.viewModel.value
    // A selection the view model already holds (after a configuration change) is kept.
    LaunchedEffect(initialCurrent) {
        if (viewModel.selectedFile.value == null) viewModel.selectFile(initialCurrent)
    }
    fileBrowserScreen(
        sources = listOf(initialSource),
        fileListViewModel = viewModel,
        source = initialSource,
        onSourceSelected = {},
        onAddSourceClick = { activity.startActivity(Intent(activity, MediaSourceManageActivity::class.java)) },
        title = initialCurrent.name,
        subtitle = initialSource.name.orEmpty(),
        onBack = { activity.finish() },
        openFolder = { source, file -> openCloudFilePlayer(activity, source, file) },
    )
}
