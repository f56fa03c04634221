/*
 * Adds up the sizes of the app's internal and external cache directories. The total is posted to
 * the view model's cacheSize LiveData in megabytes with two decimals.
 */
package app.ui.shared

import com.melrelio.app.ui.home.settings.SettingsViewModel
import android.app.Application

import com.melrelio.app.utils.HMLog

import app.data.store.DownloadStatus

class CacheSizeCalculator(private val viewModel: SettingsViewModel) {
    suspend fun calculate() {
        val context = viewModel.getApplication<Application>()
        var size = 0L
        try {
            // If either call throws, the error is logged and the partial sum is still posted, for
            // example the internal size alone.
            size = DownloadStatus.directorySize(context.cacheDir)
            size += DownloadStatus.directorySize(context.externalCacheDir)
        } catch (e: Exception) {
            HMLog.e("CacheUtils", "Operation failed", e)
        }
        // For example, 3,145,728 bytes becomes "3.00M".
        val formatted = String.format("%.2fM", size / 1024.0 / 1024.0)
        viewModel.cacheSize.postValue(formatted)
    }
}
