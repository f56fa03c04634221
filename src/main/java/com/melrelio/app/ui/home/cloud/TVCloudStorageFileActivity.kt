/*
 * Opens a TV screen for one cloud file: it reads the player source and the current file from the
 * launching intent and hands both to Compose content, closing at once when either is absent.
 */
package com.melrelio.app.ui.home.cloud

import app.model.PlayerSource
import app.aliyun.MediaFile
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import app.cloud.files.FileListViewModel

/**
 * TV 网盘文件查看页。
 */
class TVCloudStorageFileActivity : AppCompatActivity() {

    val viewModel: Lazy<FileListViewModel> = viewModels()

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)

        val initialSource = intent.getParcelableExtra<PlayerSource>("extra_player_source")
        val initialFile = intent.getParcelableExtra<MediaFile>("extra_current_file")
        // Both extras are required; returning right after finish() keeps setContent from running
        // with a null.
        if (initialSource == null || initialFile == null) {
            finish()
            return
        }

        setContent {
            FileActivityContent(
                activity = this,
                initialCurrent = initialFile,
                initialSource = initialSource
            )
        }
    }

}
