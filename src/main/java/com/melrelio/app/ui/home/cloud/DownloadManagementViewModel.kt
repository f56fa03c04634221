/*
 * Wraps the shared MediaDownloadManager for download screens: its record flow is republished as
 * LiveData, the auto-download flag is kept in the manager's download helper, and pause, cancel and
 * retry each launch one suspend call in viewModelScope, keyed by file id.
 */
package com.melrelio.app.ui.home.cloud

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.download.MediaDownloadManager
import kotlinx.coroutines.launch

/**
 * Exposes the app-wide download manager to download management screens.
 */
class DownloadManagementViewModel(application: Application) : AndroidViewModel(application) {
    private val downloadManager = MediaDownloadManager.getInstance(application)
    val downloads = downloadManager.observeRecords().asLiveData()
    /**
     * The setter first updates the helper and then calls onNetworkChanged on the manager, in that
     * order.
     */
    var isAutoDownloadEnabled: Boolean
        get() = downloadManager.getDownloadHelper().isEnabled()
        set(value) { downloadManager.getDownloadHelper().setEnabled(value); downloadManager.onNetworkChanged() }
    fun pauseDownload(fileId: String) { viewModelScope.launch { downloadManager.pauseDownload(fileId) } }
    fun cancelDownload(fileId: String) { viewModelScope.launch { downloadManager.cancelDownload(fileId) } }
    fun retryDownload(fileId: String) { viewModelScope.launch { downloadManager.retryDownload(fileId) } }
}
